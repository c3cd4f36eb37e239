/*
 * A RecyclerView adapter lists GroupImageUrl rows, alternating two row layouts by position, each
 * with three image views. Binding hides the second and third views when the group has fewer URLs,
 * then loads each slot with Picasso. Each view gets a click handler that starts ViewWallpaper with
 * the tapped URL under keyUrl, the same key ViewWallpaper reads back.
 */
package personal.Entertaiment.MouseLiveWallpaper4K.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

import personal.Entertaiment.MouseLiveWallpaper4K.R;
import personal.Entertaiment.MouseLiveWallpaper4K.ViewWallpaper;
import personal.Entertaiment.MouseLiveWallpaper4K.model.GroupImageUrl;

/**
 * Each row holds one GroupImageUrl of up to three images. Tapping an image opens ViewWallpaper with
 * that URL.
 */
public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.MyViewHolder> {
    /**
     * Public and static so ViewWallpaper reads the extra with the same key that is put here.
     */
    public static String keyUrl = "UrlImage";
    private List<GroupImageUrl> groupImageUrls;
    private Context context;

    public WallpaperAdapter(Context context, List<GroupImageUrl> groupImageUrls) {
        // The list is stored by reference, so changes to it show up after the adapter is notified.
        this.groupImageUrls = groupImageUrls;
        this.context = context;
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position ) {
        // The last group may hold only one or two URLs; the images that have none are hidden.
        final GroupImageUrl groupImageUrl = groupImageUrls.get(position);
        // Each group needs at least one URL, since the first view always loads index 0.
        final int count = groupImageUrl.getGroupImageUrls().size();
        // INVISIBLE rather than GONE keeps the slot's space, so a short last row stays aligned
        // with full ones.
        holder.imageView2.setVisibility(count > 1 ? View.VISIBLE : View.INVISIBLE);
        holder.imageView3.setVisibility(count > 2 ? View.VISIBLE : View.INVISIBLE);
        holder.imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ViewWallpaper.class);
                intent.putExtra(keyUrl, groupImageUrl.getGroupImageUrls().get(0));
                context.startActivity(intent);
            }
        });
        holder.imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ViewWallpaper.class);
                // Index 1 exists whenever this view is visible (count > 1), and invisible views
                // receive no touches.
                intent.putExtra(keyUrl, groupImageUrl.getGroupImageUrls().get(1));
                context.startActivity(intent);
            }
        });
        holder.imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ViewWallpaper.class);
                // Index 2 exists whenever this view is visible (count > 2).
                intent.putExtra(keyUrl, groupImageUrl.getGroupImageUrls().get(2));
                context.startActivity(intent);
            }
        });
        Picasso.with(context).load(groupImageUrl.getGroupImageUrls().get(0))
                .placeholder(context.getResources().getDrawable(R.drawable.loading_image))
                .error(context.getResources().getDrawable(R.drawable.ic_error_network))
                .fit()
                .into(holder.imageView1);
        // Passing null makes Picasso skip the request and only set the placeholder. This replaces
        // any image a recycled view still shows.
        Picasso.with(context).load(count > 1 ? groupImageUrl.getGroupImageUrls().get(1) : null)
                .placeholder(context.getResources().getDrawable(R.drawable.loading_image))
                .error(context.getResources().getDrawable(R.drawable.ic_error_network))
                .fit()
                .into(holder.imageView2);
        Picasso.with(context).load(count > 2 ? groupImageUrl.getGroupImageUrls().get(2) : null)
                .placeholder(context.getResources().getDrawable(R.drawable.loading_image))
                .error(context.getResources().getDrawable(R.drawable.ic_error_network))
                .fit()
                .into(holder.imageView3);
    }

    @Override
    public int getItemCount() {
        return groupImageUrls.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView1;
        ImageView imageView2;
        ImageView imageView3;

        public MyViewHolder(View view) {
            super(view);
            imageView1 = view.findViewById(R.id.img1);
            imageView2 = view.findViewById(R.id.img2);
            imageView3 = view.findViewById(R.id.img3);
        }
    }
    @Override
    public int getItemViewType(int position) {
        // Even positions give type 1 and odd positions type 0. For example, position 0 uses
        // wallpaper_type_1 and position 3 uses wallpaper_type_2.
        return position % 2 == 0 ? 1 : 0;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Both layouts must contain img1, img2 and img3, because MyViewHolder looks up the same
        // ids in either one.
        if(viewType == 1){
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallpaper_type_1, parent, false);
        }else{
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallpaper_type_2, parent, false);
        }
        return new MyViewHolder(v);
    }
}
