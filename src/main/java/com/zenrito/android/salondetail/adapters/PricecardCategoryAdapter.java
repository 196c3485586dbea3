/*
 * Feeds a pinned-header expandable list with a salon price card: each top-level PricecardCategory
 * is a group, and its children are products found by id. setData must be called before the child
 * methods are used, because it builds allProducts, the per-group ordered list of product ids that
 * getChildrenCount and getChild read. getChild resolves an id against the flat products list, and
 * getChildView picks a description row or a priced row by product type. As the scroll listener,
 * the adapter tells the PinnedHeaderExpListView to refresh its header, and configurePinnedHeader
 * writes the group name into that header.
 */
package com.zenrito.android.salondetail.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zenrito.android.R;
import com.zenrito.android.models.PricecardCategory;
import com.zenrito.android.models.Product;
import com.zenrito.android.util.HoursUtils;
import com.zenrito.android.util.PinnedHeaderExpListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PricecardCategoryAdapter extends BaseExpandableListAdapter
        implements PinnedHeaderExpListView.PinnedHeaderAdapter, AbsListView.OnScrollListener  {

    private Context context;
    private LayoutInflater inflater;

    private List<PricecardCategory> pcc;
    private List<Product> products;
    /**
     * Keyed by group position, with each value holding that group's product ids in display order.
     */
    private HashMap<Integer, ArrayList<Long>> allProducts;

    public PricecardCategoryAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<Product> products, List<PricecardCategory> pcc){
    	this.pcc=pcc;
    	this.products=products;
    	
        allProducts = new HashMap<Integer, ArrayList<Long>>();
        // For each group, the subcategories' product ids come first, in subcategory order, and the
        // group's own ids come last. For example, a group with subcategories holding [5, 6] and
        // [8] and its own [9] maps to [5, 6, 8, 9], so child 3 is product 9. Subcategories are not
        // groups of their own.
        for (int i = 0; i < pcc.size(); i++) {
            ArrayList<Long> mArrayList = new ArrayList<Long>();
            for (int c = 0; c < pcc.get(i).getSubCategories().size(); c++) {
                mArrayList.addAll(pcc.get(i).getSubCategories().get(c).getProducts());
            }
            mArrayList.addAll(pcc.get(i).getProducts());
            allProducts.put(i, mArrayList);
        }
        notifyDataSetChanged();
    }

    @Override
    public Product getChild(int groupPosition, int childPosition) {
        Product mProduct = new Product();

        // Linear scan over all products. If several products match the id, the last one wins. If
        // none matches, a new empty Product is returned.
        for (Product p : products) {
            if (p.getId() == allProducts.get(groupPosition).get(childPosition)) {
                mProduct = p;
            }
        }
        return mProduct;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public PricecardCategory getGroup(int groupPosition) {
        return pcc.get(groupPosition);
    }

    /**
     * A null category list gives zero groups, so the list can be bound before setData runs.
     */
    @Override
    public int getGroupCount() {
        return pcc != null ? pcc.size() : 0;
    }

    /**
     * allProducts is null until setData has run, and a group index missing from it fails here.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return allProducts.get(groupPosition).size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        final PricecardCategory item = getGroup(groupPosition);
        PricecardCategoryHolder holder;
        // If holder not exist then locate all view from UI file.
        if (convertView == null) {
            // inflate UI from XML file
            holder = new PricecardCategoryHolder();
            convertView = inflater.inflate(R.layout.listitem_header, parent, false);

            // get all UI view
            holder.name = (TextView) convertView.findViewById(R.id.text);

            // set tag for holder
            convertView.setTag(holder);
        } else {
            //if holder created, get tag from view
            holder = (PricecardCategoryHolder) convertView.getTag();
        }
        // Set data for all view
        holder.name.setText(item.getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final Product item = getChild(groupPosition, childPosition);
        // A fresh row is inflated for every child, and convertView is never reused, so the two row
        // layouts can't be mixed up.
        ProductHolder holder = new ProductHolder();

        // Rows of type "ProductTypeInfo" show only the name, as a description, and the row gets no
        // tag.
        if(item != null && item.getProductType().equals("ProductTypeInfo")){
            convertView = inflater.inflate(R.layout.listitem_product_description, parent, false);
            holder.desc = (TextView) convertView.findViewById(R.id.product_description);
            holder.desc.setText(item.getName());
        } else {
            // inflate UI from XML file
            convertView = inflater.inflate(R.layout.listitem_product, parent, false);

            // get all UI view
            holder.name = (TextView) convertView.findViewById(R.id.product_name);
            holder.price = (TextView) convertView.findViewById(R.id.product_price);
            holder.time = (TextView) convertView.findViewById(R.id.product_time);

            // set tag for holder
            convertView.setTag(holder);

            // Set data for all view
            holder.name.setText(item.getName());
            // Prices get a fixed two-decimal format after the symbol prefix, so 12.5 shows as
            // 12.50.
            holder.price.setText("\u20ac " + new DecimalFormat("0.00").format(item.getPrice()));
            holder.time.setText(HoursUtils.getHour(item.getDuration(), context));
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * The header view is cast to TextView, and position is read as a group index.
     */
    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        TextView textView = (TextView) header;

        PricecardCategory pricecardCategory = getGroup(position);
        textView.setText(pricecardCategory.getName());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Every scroll makes the pinned header recompute from the first visible item; other list types
     * are ignored.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view instanceof PinnedHeaderExpListView) {
            ((PinnedHeaderExpListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    static class PricecardCategoryHolder {
        TextView name;
    }

    static class ProductHolder {
    	TextView name;
        TextView price;
        TextView time;
        TextView desc;
    }
}
