/*
 * Drives a two-level expandable list. Each group is one `AllTheOrganizingCommittee` whose name
 * heads the group, and its children are the entries from its `getAll()`, each shown with a head
 * photo and a division label. Drawing a group header also expands that group, so groups appear
 * open. Group and child views cache their looked-up widgets in a holder stored in the view's tag.
 */
package com.torvero.shaoerzhibo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.bean.AllTheOrganizingCommittee;
import com.torvero.shaoerzhibo.view.RoundImageView;

import java.util.List;

public class LocalOrganizingCommitteeAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Groups come straight from this list by index and children from each group's `getAll()` list,
     * so neither may be null while the list is shown.
     */
    private List<AllTheOrganizingCommittee> list;
    /**
     * Held only so `getGroupView` can expand each group as its header is drawn.
     */
    private ExpandableListView expandableListView;
    public LocalOrganizingCommitteeAdapter(Context context, List<AllTheOrganizingCommittee> list,ExpandableListView expandableListView) {
        this.context = context;
        this.list = list;
        this.expandableListView = expandableListView;
    }

    @Override
    public int getGroupCount() {

        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        return list.get(groupPosition).getAll().size();
    }

    @Override
    public Object getGroup(int groupPosition) {

        return list.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {

        // Ids are plain positions, so two groups never share an id.
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return list.get(groupPosition).getAll().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {

        // Child ids restart in each group: child 0 of every group gets id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {

        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Since this runs on every header bind, a group is expanded again whenever its header is
        // rebuilt.
        expandableListView.expandGroup(groupPosition);// 展开所有的Group
        ViewHolderGroup viewHolderGroup;
        if (convertView == null) {
            // Inflated with a null parent, so the item root's own layout parameters are not
            // resolved against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_localorganizingcommittee_group, null);

        }

        // The holder is read from the tag on every call, so a passed-in view that lacks one still
        // gets a holder before use.
        viewHolderGroup = (ViewHolderGroup) convertView.getTag();
        if (viewHolderGroup == null) {
            viewHolderGroup = new ViewHolderGroup();
            viewHolderGroup.tv_name = convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolderGroup);
        }
        viewHolderGroup.tv_name.setText(list.get(groupPosition).getName());

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderChild viewHolderChild;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_localorganizingcommittee_child, null);

        }

        viewHolderChild = (ViewHolderChild) convertView.getTag();
        if (viewHolderChild == null) {
            viewHolderChild = new ViewHolderChild();
            viewHolderChild.imageview = convertView.findViewById(R.id.imageview);
            viewHolderChild.tv_name = convertView.findViewById(R.id.tv_name);
            viewHolderChild.view = convertView.findViewById(R.id.view);
            convertView.setTag(viewHolderChild);
        }

        // The divider under the last child of each group is made INVISIBLE, which keeps its space;
        // other children show it.
        if (isLastChild) {
            viewHolderChild.view.setVisibility(View.INVISIBLE);
        } else {
            viewHolderChild.view.setVisibility(View.VISIBLE);
        }


        // The tag stores the photo URL last requested for this view, so an unchanged recycled row
        // is not loaded again.
        if(!list.get(groupPosition).getAll().get(childPosition).getHeadphoto().equals(viewHolderChild.imageview.getTag())) {

            ImageLoader.getInstance().displayImage(list.get(groupPosition).getAll().get(childPosition).getHeadphoto(), viewHolderChild.imageview);
            viewHolderChild.imageview.setTag(list.get(groupPosition).getAll().get(childPosition).getHeadphoto());
        }

        // The child's label shows its division.
        viewHolderChild.tv_name.setText(list.get(groupPosition).getAll().get(childPosition).getDivision());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        return true;
    }


    class ViewHolderGroup {
        TextView tv_name;
    }

    class ViewHolderChild {
        RoundImageView imageview;
        TextView tv_name;
        View view;
    }
}
