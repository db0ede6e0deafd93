// Stand-in for the B4A runtime's Spinner: ItemClick is raised when the user picks another item.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
	private ArrayAdapter<Object> adapter;
	private int selected = -1;

	@Override
	public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
		super.innerInitialize(ba, "", keepOldObject);
		adapter = new ArrayAdapter<Object>(ba.context, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		getObject().setAdapter(adapter);
		getObject().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (position == selected)
					return;
				selected = position;
				ba.raiseEvent(getObject(), eventName + "_itemclick", position, adapter.getItem(position));
			}
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}
	@Override
	protected Spinner createView(BA ba) {
		return new Spinner(ba.context);
	}
	public void Clear() {
		adapter.clear();
		selected = -1;
	}
	public void AddAll(List items) {
		adapter.addAll(items.getObject());
	}
	public int getSelectedIndex() {
		return getObject().getSelectedItemPosition();
	}
	public void setSelectedIndex(int index) {
		selected = index;
		getObject().setSelection(index);
	}
}
