/*
 * Binds a list of Askinfobean objects to ListView rows, each row showing an avatar bitmap, the
 * author, a title and the content. getView uses the view-holder pattern. A new row is inflated
 * once and its child views are looked up into a ViewHolder stored as the view's tag. Recycled rows
 * reuse that holder, and only their contents are rebound.
 */
package com.fenlelin.lake.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlelin.lake.bean.Askinfobean;
import com.fenlelin.lake.environmental.R;

import java.util.List;

public class AskAdapter extends BaseAdapter{
    private List<Askinfobean> askDatas;
    private Context mContext;

    public AskAdapter(Context mContext,List<Askinfobean> askDatas) {
        this.mContext=mContext;
        this.askDatas = askDatas;
    }

    @Override
    public int getCount() {
        return askDatas.size();
    }

    @Override
    public Askinfobean getItem(int i) {
        return askDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is the bean's own id, not its position, so two beans with the same id report
        // the same row id.
        return askDatas.get(i).getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means a fresh row is needed. Otherwise the view is a recycled row whose tag
        // already holds its ViewHolder, so the findViewById lookups are skipped.
        if (view == null) {
            // Inflates without a parent, so the row is not attached here; the ListView attaches
            // the returned view itself.
            view = LayoutInflater.from(mContext).inflate(R.layout.ask_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.image=view.findViewById(R.id.img_head);
            viewHolder.username=view.findViewById(R.id.ask_usernam);
            viewHolder.title=view.findViewById(R.id.ask_titile);
            viewHolder.content=view.findViewById(R.id.ask_content);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // All four views are set on every call, so a recycled row never keeps the previous item's
        // avatar or text.
        viewHolder.image.setImageBitmap(askDatas.get(i).getBitmap_head());
        viewHolder.username.setText(askDatas.get(i).getAuthor());
        viewHolder.title.setText(askDatas.get(i).getAsk_titile());
        viewHolder.content.setText(askDatas.get(i).getAsk_content());
        return view;
    }

    public static class ViewHolder {
        public ImageView image;
        public TextView username;
        public TextView title;
        public TextView content;
        public int id;
    }
}
