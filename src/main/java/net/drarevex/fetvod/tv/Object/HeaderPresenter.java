package net.drarevex.fetvod.tv.Object;

import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Ra;
import androidx.leanback.widget.Tb;
import androidx.leanback.widget.ac;
import androidx.leanback.widget.cc;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.Logger;

public class HeaderPresenter extends cc {
  String tag = HeaderPresenter.class.getSimpleName();

  @Override
  public Tb.a_2 a(ViewGroup parent) {
    return super.a(parent);
  }

  @Override
  public void a(Tb.a_2 viewHolder, Object item) {
    super.a(viewHolder, item);
    // A non-null item is cast to ac without a check, so any other type throws ClassCastException.
    // A null item or header returns after the base binding.
    Ra headerItem = item == null ? null : ((ac) item).b();
    if (headerItem == null) {
      return;
    }
    Logger.debug(tag, "20190325 headerItem:" + headerItem.d());
    TextView headerText = (TextView) ((cc.a_2) viewHolder).a_5.findViewById(R.id.row_header);
    headerText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    // Text containing "<font" is shown as HTML. Other text is shown as-is. Empty or null text
    // leaves headerText unchanged.
    if (!TextUtils.isEmpty(headerItem.d())) {
      if (headerItem.d().contains("<font")) {
        headerText.setText(Html.fromHtml(headerItem.d()));
      } else {
        headerText.setText(headerItem.d());
      }
    }
  }

}
