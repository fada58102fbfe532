/*
 * Lists frame categories, each row showing a preview image loaded with Glide and the category
 * name. The tab_position fixed at construction chooses the row layout at inflation time: 0 uses
 * get_frame_adapter and 1 uses get_frame_adapter_2. Both branches bind rows in the same way. A tap
 * sends the category name and the row position to the CatclickInterface, so the host can open that
 * category.
 */
package lovi.partical.status.videomaker.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import lovi.partical.status.videomaker.R;
import lovi.partical.status.videomaker.Util.ExampleItem;

public class GetFrameAdapter extends RecyclerView.Adapter<GetFrameAdapter.ViewHolder> {
    Context context;
    private ArrayList<ExampleItem> exampleList;
    CatclickInterface catclickInterface;
    Integer tab_position;

    public GetFrameAdapter(Context context,ArrayList<ExampleItem> exampleList, CatclickInterface catclickInterface,  Integer tab_position) {
        this.context = context;
        this.exampleList = exampleList;
        this.catclickInterface = catclickInterface;
        this.tab_position = tab_position;
    }

    public GetFrameAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only tab values 0 and 1 are handled; any other value leaves view null and the ViewHolder
        // cannot be built. Because tab_position is an Integer, a null value fails when it is
        // unboxed for the comparison.
        View view = null;
        if (tab_position == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.get_frame_adapter, parent, false);
        } else if (tab_position == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.get_frame_adapter_2, parent, false);
        }
        return new GetFrameAdapter.ViewHolder(view);
    }

    /**
     * The lint suppression allows position to be captured as final; the listener reports the
     * position as it was at bind time.
     */
    public void onBindViewHolder(@NonNull GetFrameAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final ExampleItem currentItem = exampleList.get(position);
        if (tab_position == 0) {
            Glide.with(context).load(currentItem.getFrame()).into(holder.imageView);
            holder.cat_name.setText(currentItem.getCategory());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The host receives both the category name and the row index, so it can
                    // identify the category either way.
                    catclickInterface.clickData(currentItem.getCategory(), position);
                }
            });
        }else if (tab_position == 1)
        {
            Glide.with(context).load(currentItem.getFrame()).into(holder.imageView);
            holder.cat_name.setText(currentItem.getCategory());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    catclickInterface.clickData(currentItem.getCategory(), position);
                }
            });
        }
    }

    public int getItemCount() {
        return this.exampleList.size();
    }

    /**
     * Callback the host implements to learn which category was tapped and at which row.
     */
    public interface CatclickInterface {
        void clickData(String category , int position);
    }

    /**
     * Both row layouts must contain the ids image_view and tv_cat, because the holder looks them
     * up whichever tab is active.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView cat_name;
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.image_view);
            this.cat_name = itemView.findViewById(R.id.tv_cat);
        }
    }
}
