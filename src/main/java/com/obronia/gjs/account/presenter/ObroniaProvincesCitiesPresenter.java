/*
 * Runs a two-step picker on one ListView. The `province` field holds the state: while it is null
 * the list shows provinces. Once set, the list shows that province's cities and the title shows
 * its name.
 */
package com.obronia.gjs.account.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.gjs.R;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.utils.ReadProperties;
import com.obronia.gjs.view.TopBar;

import java.util.Arrays;

/**
 * The province and city picker: the list shows the provinces of the raw resource "cities", a tap
 * shows that province's cities, and a tap on a city answers the screen with "province" and "city".
 */
public class ObroniaProvincesCitiesPresenter extends BasePresenter<ObroniaProvincesCitiesPresenter.ObroniaProvincesCitiesUI> {

	/**
	 * Set on the first tap and never cleared, so every later tap is treated as a city choice and
	 * ends the screen.
	 */
	private String province;

	public interface ObroniaProvincesCitiesUI extends GJSUI {

	}

	@Override
	public void onUIReady(BaseCoreActivity activity, ObroniaProvincesCitiesUI ui) {
		super.onUIReady(activity, ui);
		final ListView list = (ListView) getActivity().findViewById(R.id.provinces_cities_list);
		show(list, ReadProperties.getCities(getActivity(), "provinces"));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String name = (String) parent.getItemAtPosition(position);
				if (province == null) {
					province = name;
					((TopBar) getActivity().findViewById(R.id.topbar)).setTitle(name);
					show(list, ReadProperties.getCities(getActivity(), name));
				} else {
					getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("province", province).putExtra("city", name));
					getActivity().finish();
				}
			}
		});
	}

	private void show(ListView list, String names) {
		// A null string gives an empty list. Otherwise the text is split on commas without
		// trimming, so "A,B" gives two rows.
		list.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.provinces_cities_item,
				Arrays.asList(names == null ? new String[0] : names.split(","))));
	}
}
