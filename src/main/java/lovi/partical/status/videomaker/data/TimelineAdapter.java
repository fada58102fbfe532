/*
 * Binds a list of image paths to grid cells. Each cell loads its path with Glide, and a tap passes
 * that path to the ImageInterface given to the constructor, which GalleryAlbumFragment and
 * FolderImagesAdapter supply.
 */
package lovi.partical.status.videomaker.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import lovi.partical.status.videomaker.R;

/**
 * Grid of photos in square cells; a tap hands the photo's path to the callback.
 */
public class TimelineAdapter extends RecyclerView.Adapter<TimelineAdapter.ViewHolder> {
    Context context;
    ArrayList<String> al_imagepath;
    ImageInterface imageInterface;

    public TimelineAdapter(Context context, ArrayList<String> al_imagepath, ImageInterface imageInterface) {
        this.context = context;
        this.al_imagepath = al_imagepath;
        this.imageInterface = imageInterface;
    }

    public TimelineAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // attaches it itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.gallery_image_item, parent, false));
    }

    public void onBindViewHolder(@NonNull TimelineAdapter.ViewHolder holder, final int position) {
        final String path = al_imagepath.get(position);
        Glide.with(context).load(path).into(holder.imageView);
        // A new listener on each bind, so a recycled cell hands over the path of its current
        // position, not that of the one it first showed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                imageInterface.ImageData(path);
            }
        });
    }

    public int getItemCount() {
        // One cell per path; an empty list shows none.
        return al_imagepath.size();
    }

    public interface ImageInterface {
        void ImageData(String path);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
        }
    }
}
