/*
 * Plays Lottie animations in a list. Each row's URL is built from Constant.SERVER, the "effects/"
 * path, the tab index, the category cat and the item's gif name. A row starts playing as soon as
 * it is bound. A tap passes the same URL to GlideInterface, so the host can load the animation the
 * user previewed.
 */
package lovi.partical.status.videomaker.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;

import lovi.partical.status.videomaker.R;
import lovi.partical.status.videomaker.Util.Constant;
import lovi.partical.status.videomaker.Util.ExampleItem;

public class GetGifAdapter extends RecyclerView.Adapter<GetGifAdapter.ViewHolder> {
    Context context;
    private ArrayList<ExampleItem> exampleList;
    GlideInterface glideInterface;
    Integer tab_position;
    String cat;

    /**
     * Receives the full URL of the tapped animation, not just its file name.
     */
    public interface GlideInterface {
        void
        GlideData(String gif);
    }

    public GetGifAdapter(Context context, ArrayList<ExampleItem> exampleList, GlideInterface glideInterface, Integer tab_position, String cat) {
        this.context = context;
        this.exampleList = exampleList;
        this.glideInterface = glideInterface;
        this.tab_position = tab_position;
        this.cat = cat;
    }

    public GetGifAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GetGifAdapter.ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.get_gif_adapter, parent, false));
    }

    public void onBindViewHolder(@NonNull GetGifAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final ExampleItem currentItem = exampleList.get(position);

        // Only tab values 0 and 1 bind anything; with any other value, a recycled row keeps its
        // previous animation and listener.
        if (tab_position == 0) {

            // For example, with tab 0, cat "love" and gif name "x", the URL is SERVER +
            // "effects/0/love/x".
            String gif = Constant.SERVER + "effects/0/"+cat+"/"+currentItem.getGif_name();
            // The animation is fetched from the network by URL, so rows need connectivity to show
            // anything.
            holder.imageView.setAnimationFromUrl(gif);
            holder.imageView.playAnimation();
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    glideInterface.GlideData(gif);

                }
            });
        }else if (tab_position == 1)
        {
            // Differs from tab 0 only in the "effects/1/" path segment.
            String gif = Constant.SERVER + "effects/1/"+cat+"/"+currentItem.getGif_name();
            holder.imageView.setAnimationFromUrl(gif);
            holder.imageView.playAnimation();

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    glideInterface.GlideData(gif);
                }
            });
        }



    }

    public int getItemCount() {
        return this.exampleList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Although it is named imageView, this is a LottieAnimationView, and the layout id
         * image_view must refer to one.
         */
        LottieAnimationView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.image_view);

        }
    }
}
