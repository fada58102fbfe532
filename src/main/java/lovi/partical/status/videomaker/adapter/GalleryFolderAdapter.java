/*
 * Shows one row per image folder in a RecyclerView, using the folder's first image path as a Glide
 * thumbnail, with the folder name and its image count. The adapter keeps the caller's list itself
 * and reads it on every bind, so changes to that list appear once the adapter is notified. Tapping
 * a row sends that folder's full list of image paths to the FolderImageInterface given at
 * construction, so the host decides what to do with the chosen folder.
 */
package lovi.partical.status.videomaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import lovi.partical.status.videomaker.R;
import lovi.partical.status.videomaker.Util.Model_images;
import lovi.partical.status.videomaker.Util.RoundRectCornerImageView;

public class GalleryFolderAdapter extends RecyclerView.Adapter<GalleryFolderAdapter.ViewHolder> {
    ArrayList<Model_images> al_images;
    Context context;
    FolderImageInterface folderImageInterface;

    public GalleryFolderAdapter(Context context, ArrayList<Model_images> al_images, GalleryFolderAdapter.FolderImageInterface folderImageInterface) {
        this.context = context;
        this.al_images = al_images;
        this.folderImageInterface = folderImageInterface;
    }

    public GalleryFolderAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.gallery_folder_adapter, parent, false));
    }

    public void onBindViewHolder(@NonNull GalleryFolderAdapter.ViewHolder holder, final int position) {
        final Model_images model_images = al_images.get(position);
        // The first path is used as the thumbnail, so each folder model must hold at least one
        // path; an empty path list makes get(0) throw IndexOutOfBoundsException.
        Glide.with(context).load(al_images.get(position).getAl_imagepath().get(0)).into(holder.gallery_folder_image);
        holder.tv_gallery_folder_name.setText(model_images.getStr_folder());
        // The count is the size of the folder's path list in parentheses, so a folder with 12
        // images shows "(12)".
        holder.tv_folder_image_size.setText("(" + al_images.get(position).getAl_imagepath().size() + ")");
        // A new listener is set on every bind, so a recycled row always reports the folder it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                folderImageInterface.FolderImageData(model_images.getAl_imagepath());
            }
        });
    }

    public int getItemCount() {
        return al_images.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RoundRectCornerImageView gallery_folder_image;
        TextView tv_folder_image_size;
        TextView tv_gallery_folder_name;

        public ViewHolder(View itemView) {
            super(itemView);
            gallery_folder_image = itemView.findViewById(R.id.gallery_folder_image);
            tv_gallery_folder_name = itemView.findViewById(R.id.tv_gallery_folder_name);
            tv_folder_image_size = itemView.findViewById(R.id.tv_folder_image_size);
        }
    }

    /**
     * Implemented by the host to receive the path list of the folder the user tapped.
     */
    public interface FolderImageInterface {
        void FolderImageData(ArrayList<String> arrayList);
    }
}
