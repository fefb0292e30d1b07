/*
 * Leanback row header presenter that keeps the base binding, then restyles the header TextView so
 * it is left-aligned and vertically centred. Names containing a font tag are rendered as HTML, and
 * all other names are shown as plain text.
 */
package net.drarevex.fetvod.tv.Object;

import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowHeaderPresenter;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.Logger;

public class HeaderPresenter extends RowHeaderPresenter {
  String tag = HeaderPresenter.class.getSimpleName();

  @Override
  public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
    return super.onCreateViewHolder(parent);
  }

  @Override
  public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
    super.onBindViewHolder(viewHolder, item);
    // A non-null item is cast to Row without a check, so any other type throws ClassCastException.
    // A null item or header returns after the base binding.
    HeaderItem headerItem = item == null ? null : ((Row) item).getHeaderItem();
    if (headerItem == null) {
      return;
    }
    Logger.debug(tag, "20190325 headerItem:" + headerItem.getName());
    // Relies on the header layout having a TextView with id row_header; findViewById returns null
    // otherwise, and the next line throws NullPointerException.
    TextView headerText = (TextView) ((RowHeaderPresenter.ViewHolder) viewHolder).view.findViewById(R.id.row_header);
    headerText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    // An empty or null name leaves whatever text the base binding set.
    if (!TextUtils.isEmpty(headerItem.getName())) {
      if (headerItem.getName().contains("<font")) {
        headerText.setText(Html.fromHtml(headerItem.getName()));
      } else {
        headerText.setText(headerItem.getName());
      }
    }
  }

}
