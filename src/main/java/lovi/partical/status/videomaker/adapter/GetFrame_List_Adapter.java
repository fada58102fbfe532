/*
 * Shows the frame images of one list, using the same two row layouts as the category list and
 * choosing between them by tab_position (0 or 1). The category label in those layouts is hidden,
 * so each row shows only the frame image loaded with Glide. Tapping a row sends that item's frame
 * string to the FrameclickInterface so the host can apply the chosen frame.
 */
package lovi.partical.status.videomaker.adapter;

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

public class GetFrame_List_Adapter extends RecyclerView.Adapter<GetFrame_List_Adapter.ViewHolder> {
    Context context;
    private ArrayList<ExampleItem> exampleList;
    FrameclickInterface frameclickInterface;
    Integer tab_position;

    public GetFrame_List_Adapter(Context context, ArrayList<ExampleItem> exampleList, FrameclickInterface frameclickInterface, Integer tab_position) {
        this.context = context;
        this.exampleList = exampleList;
        this.frameclickInterface = frameclickInterface;
        this.tab_position = tab_position;
    }

    public GetFrame_List_Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // As with the category adapter, any tab value other than 0 or 1 leaves view null, and the
        // holder cannot be built.
        View view = null;
        if (tab_position == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.get_frame_adapter, parent, false);
        } else if (tab_position == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.get_frame_adapter_2, parent, false);
        }
        return new GetFrame_List_Adapter.ViewHolder(view);
    }

    public void onBindViewHolder(@NonNull GetFrame_List_Adapter.ViewHolder holder, final int position) {
        final ExampleItem currentItem = exampleList.get(position);

        if (tab_position == 0) {
            Glide.with(context).load(currentItem.getFrame()).into(holder.imageView);
            // The shared layout has a label for category names; it is set to GONE here so the
            // frame image fills the row without an empty text slot.
            holder.cat_name.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The value sent is the same getFrame() string Glide loaded, so the host
                    // receives exactly the frame the user saw.
                    frameclickInterface.clickframe(currentItem.getFrame());
                }
            });
        }else if (tab_position == 1)
        {
            Glide.with(context).load(currentItem.getFrame()).into(holder.imageView);
            holder.cat_name.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    frameclickInterface.clickframe(currentItem.getFrame());
                }
            });
        }


    }

    public int getItemCount() {
        return this.exampleList.size();
    }

    /**
     * Callback that receives the frame string of the tapped row.
     */
    public interface FrameclickInterface {
        void clickframe(String frame);
    }

    /**
     * Holds the image and the label that is hidden in this adapter; both ids must exist in each
     * row layout.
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
