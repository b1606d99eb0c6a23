/*
 * Shows a list of single-text rows built from either a plain string list or a city list. The
 * string list wins whenever it is non-empty, and getItemCount and bindItem apply the same rule so
 * that positions line up. Rows are clickable only while a non-empty keyword is set. A click
 * reports the position plus a type code to the registered listener. Data, keyword and listener are
 * set through plain setters that do not call notifyDataSetChanged, so callers must refresh the
 * list after changing them.
 */
package com.cysavan.dxxd.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.bean.CityBean;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends RecyclerView.Adapter {

	/**
	 * 运行时上下文内容
	 */
	private Activity activity;
	private ItemSelectListener selectListener;
	private List<CityBean.ProArrBean.ChildrenBean> cityItems;
	private ArrayList<String> stringItems;
	/**
	 * Acts only as a switch: any non-empty value makes rows clickable, and its text is never
	 * compared with anything here.
	 */
	private String keyword;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because inflateHolder is the only source of holders and always returns a
		// ChoiceViewHolder.
		bindItem((ChoiceViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return inflateHolder(parent, viewType);
	}

	public CityAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setCities(List<CityBean.ProArrBean.ChildrenBean> items) {
		cityItems = items;
	}

	public void setStrings(ArrayList<String> items) {
		stringItems = items;
	}

	public void setKeyword(String word) {
		keyword = word;
	}

	public ChoiceViewHolder inflateHolder(ViewGroup parent, int arg1) {
		View v = LayoutInflater.from(activity).inflate(R.layout.item_person_choice_rv, parent, false);
		return new ChoiceViewHolder(v);
	}

	public void bindItem(ChoiceViewHolder holder, final int position) {
		// Same precedence as getItemCount: with 3 strings and 10 cities, 3 rows show and every one
		// is a string.
		if (stringItems != null && stringItems.size() > 0) {
			holder.label.setText(stringItems.get(position));
		} else if (cityItems != null && cityItems.size() > 0) {
			holder.label.setText(cityItems.get(position).getValue());
		}

		if (!TextUtils.isEmpty(keyword) && keyword.length() > 0) {
			holder.label.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (selectListener != null) {
						if ((stringItems == null || stringItems.size() == 0) && cityItems != null && cityItems.size() > 0) {
							// Reports type 2 when the rows show the city list, type 1
							// otherwise.
							selectListener.onItemSelected(position,2);
						} else {
							selectListener.onItemSelected(position,1);
						}
					}
				}
			});

		} else {
			// Recycled holders keep old listeners, so a row once bound with a keyword would
			// otherwise stay clickable after the keyword is cleared.
			holder.label.setOnClickListener(null);
		}
	}

	@Override
	public int getItemCount() {
		if (stringItems != null && stringItems.size() > 0) {
			return stringItems.size();
		} else if (cityItems != null && cityItems.size() > 0) {
			return cityItems.size();
		}
		// Both lists null or empty gives an empty list rather than an error.
		return 0;
	}

	/**
	 * 点击选中时的回调接口
	 */
	public interface ItemSelectListener {
		void onItemSelected(int position, int type);
	}

	public void setOnChoiceListener(ItemSelectListener selectListener) {
		this.selectListener = selectListener;
	}

	class ChoiceViewHolder extends RecyclerView.ViewHolder {
		TextView label;

		public ChoiceViewHolder(View itemView) {
			super(itemView);
			label = (TextView) itemView.findViewById(R.id.tv);
		}
	}

}
