/*
 * Feeds a RecyclerView from a mixed list in which Integer entries become header rows and all other
 * entries are cast to FileItem and shown as file rows with name, size, path, icon and checkbox.
 * The constructor picks a fallback icon by comparing the type string with string resources.
 * Binding then does one of three things: loads the file through Glide with that icon as
 * placeholder and error image, does the same load with a callback that reveals previewView, or
 * sets a fixed icon. A checkbox change writes into the FileItem and notifies the
 * SelectionListener. onViewRecycled clears each row so one item's state does not carry into the
 * next.
 */
package com.quanoro.remover;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.ArrayList;

public class FileListAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * setItems swaps this reference for the caller's list without copying it, so later edits the
     * caller makes to that list are seen on the next bind.
     */
    private ArrayList items;
    private SelectionListener listener;
    /**
     * Stays -1 until a row is clicked; it then holds the position that row was bound with, not one
     * re-read at click time.
     */
    private int selectedPosition = -1;
    private String type;
    private int iconRes;

    public FileListAdapter(Context context, String type, ArrayList items, SelectionListener listener) {
        this.context = context;
        this.type = type;
        this.listener = listener;
        this.items = items;
        // Must run after type and context are assigned, because it reads both; a null type throws
        // here from type.equals.
        resolveIconForType();
    }

    /**
     * Tests eight string resources in order and takes the first match; a type matching none leaves
     * iconRes at 0.
     */
    private void resolveIconForType() {
        if (type.equals(context.getString(2131886113))) {
            iconRes = 2131230853;
            return;
        }
        if (type.equals(context.getString(2131886612))) {
            iconRes = 2131230985;
            return;
        }
        if (type.equals(context.getString(2131886602))) {
            iconRes = 2131230983;
            return;
        }
        if (type.equals(context.getString(2131886134))) {
            iconRes = 2131230903;
            return;
        }
        if (type.equals(context.getString(2131886604))) {
            iconRes = 2131230984;
            return;
        }
        if (type.equals(context.getString(2131886230))) {
            iconRes = 2131230963;
            return;
        }
        if (type.equals(context.getString(2131886188))) {
            iconRes = 2131230957;
            return;
        }
        if (type.equals(context.getString(2131886428))) {
            iconRes = 2131230976;
        }
    }

    /**
     * Glide loads the image from the file path into iconView and shows iconRes while loading and
     * on failure; exceptions thrown while building the request go to LogUtil.logError as a
     * stack-trace string.
     */
    private void loadThumbnail(File file, ItemHolder viewHolder) {
        try {
            Glide.with(context)
                    .load(file.getPath())
                    .apply(new RequestOptions()
                            .placeholder(iconRes)
                            .error(iconRes))
                    .into(viewHolder.iconView);
        } catch (Exception e) {
            LogUtil.logError(Log.getStackTraceString(e));
        }
    }

    /**
     * The suffix test runs on the lower-cased name, so "App.APK" matches the first branch and gets
     * the same resource as the first type in resolveIconForType; zip or jar names get the second
     * type's resource, and every other name gets iconRes.
     */
    private void setFileTypeIcon(File file, ItemHolder viewHolder) {
        if (file.getName().toLowerCase().endsWith("apk")) {
            viewHolder.iconView.setImageResource(2131230853);
            return;
        }
        if (file.getName().toLowerCase().endsWith("zip") || file.getName().toLowerCase().endsWith("jar")) {
            viewHolder.iconView.setImageResource(2131230985);
            return;
        }
        viewHolder.iconView.setImageResource(iconRes);
    }

    /**
     * Same load as loadThumbnail, plus a callback that reveals previewView.
     */
    private void loadImageWithListener(File file, ItemHolder viewHolder) {
        try {
            Glide.with(context)
                    .load(file.getPath())
                    .apply(new RequestOptions().placeholder(iconRes).error(iconRes))
                    .listener(new RequestListener() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                            // Returning false leaves the failure to Glide, which then shows the
                            // iconRes error drawable.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            // The request built from Glide.with(context).load() yields a Drawable,
                            // which makes this cast hold.
                            return showPreview((Drawable) resource, model, target, dataSource, isFirstResource);
                        }

                        public boolean showPreview(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            viewHolder.previewView.setVisibility(View.VISIBLE);
                            // Returning false still lets Glide put the drawable into iconView; the
                            // callback only reveals previewView, which onViewRecycled hides again.
                            return false;
                        }
                    }).into(viewHolder.iconView);
        } catch (Exception e) {
            LogUtil.logError(Log.getStackTraceString(e));
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 0 means header and 1 means file row; onCreateViewHolder and onBindViewHolder both switch
        // on these same two values.
        return (items.get(position) instanceof Integer) ? 0 : 1;
    }

    public void setItems(ArrayList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {
            case 0:
                ((HeaderHolder) holder).titleView.setText(context.getString(2131886224) + " " + items.get(position).toString());
                return;
            case 1:
                final FileItem item = (FileItem) items.get(position);
                final ItemHolder viewHolder = (ItemHolder) holder;
                viewHolder.nameView.setText(item.getFile().getName());
                viewHolder.sizeView.setText(Utils.formatFileSize(item.getFile().length()));
                viewHolder.pathView.setText(item.getFile().getPath());
                // Set before the listener below is attached, so this call cannot reach the new
                // listener.
                viewHolder.checkBox.setChecked(item.isChecked());
                // Only two type strings get a Glide load, and only the second also reveals
                // previewView; every other type uses the suffix-based icon.
                if (this.type.equals(context.getString(2131886230))) {
                    loadThumbnail(item.getFile(), viewHolder);
                } else if (this.type.equals(context.getString(2131886604))) {
                    loadImageWithListener(item.getFile(), viewHolder);
                } else {
                    setFileTypeIcon(item.getFile(), viewHolder);
                }
                viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // With a null listener the tick still changes on screen but the FileItem's
                        // flag is left as it was.
                        if (listener != null) {
                            item.setChecked(isChecked);
                            listener.onSelectionChanged();
                        }
                    }
                });
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedPosition = position;
                        // context is cast to BaseAct, so the adapter must be created with that
                        // activity; the screen opens for a result.
                        Navigator.startFileInfoActivity((BaseAct) context, type, item);
                    }
                });
                return;
            default:
                return;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(2131492901, parent, false));
        }
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(2131492900, parent, false));
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).titleView.setText("");
        } else if (holder instanceof ItemHolder) {
            ItemHolder viewHolder = (ItemHolder) holder;
            viewHolder.nameView.setText("");
            viewHolder.sizeView.setText("");
            viewHolder.pathView.setText("");
            viewHolder.iconView.setImageDrawable(null);
            viewHolder.previewView.setVisibility(View.GONE);
            // The listener is removed before setChecked(false) so that clearing the tick does not
            // write false into the previous row's FileItem.
            viewHolder.checkBox.setOnCheckedChangeListener(null);
            viewHolder.checkBox.setChecked(false);
        }
        super.onViewRecycled(holder);
    }

    class HeaderHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        HeaderHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView pathView;
        TextView sizeView;
        ImageView iconView;
        ImageView previewView;
        AppCompatCheckBox checkBox;

        ItemHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            sizeView = itemView.findViewById(R.id.size);
            pathView = itemView.findViewById(R.id.path);
            previewView = itemView.findViewById(R.id.preview);
            iconView = itemView.findViewById(R.id.fileIcon);
            checkBox = itemView.findViewById(R.id.checkBox);
        }
    }
}
