/*
 * Coloured label TextView for poster tags: each setter picks a string resource and a background
 * colour for one code. The payment and status setters also store that code for getPayType and
 * getType to return. Construction runs initView, which sets white text, centred wrap-content
 * LinearLayout params with small margins, and padding. A code that no case handles leaves the text
 * and colour unchanged.
 */
package net.drarevex.fetvod.tv.Object;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

public class TagTextView extends TextView {
  String className = TagTextView.class.getName();
  View rootView;
  Context context;
  int type = -1;

  public TagTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  public TagTextView(Context context) {
    super(context);
    initView(context);
  }

  public TagTextView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  private void initView(Context context) {
    // At construction the view has no parent, so getRootView() returns this view itself, and the
    // params, padding and background set through rootView apply to the tag.
    rootView = this.getRootView();
    // context must be stored before applyLayoutParams runs, because that method passes it to
    // dpToPx.
    this.context = context;
    applyLayoutParams();
    this.setTextColor(context.getResources().getColor(R.color.white));
  }

  private void applyLayoutParams() {
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.gravity = Gravity.CENTER;
    // Margins are 5 dp left and 2 dp bottom; the padding below is 8 dp left and right and 2 dp top
    // and bottom, each value going through CommonUtils.dpToPx.
    layoutParams.setMargins(CommonUtils.dpToPx(context, 5), 0, 0, CommonUtils.dpToPx(context, 2));
    rootView.setLayoutParams(layoutParams);
    rootView.setPadding(CommonUtils.dpToPx(context, 8), CommonUtils.dpToPx(context, 2),
        CommonUtils.dpToPx(context, 8), CommonUtils.dpToPx(context, 2));
  }

  /**
   * getPayType and getType return the same field: -1 until set, then the last code given to
   * setPayType or setStatusType. setAllDrama and setStatusDate leave it unchanged.
   */
  public int getPayType() {
    return type;
  }

  public int getType() {
    return type;
  }

  public void setAllDrama(String drama) {
    // Every "xx" in the Tag_AllDrama string is replaced with the given text; a resource without
    // "xx" is shown as it is.
    String txt = context.getString(R.string.Tag_AllDrama).replace("xx", drama);
    rootView.setBackgroundColor(context.getResources().getColor(R.color.Tag_AllDrama));
    this.setText(txt);
  }

  public void setPayType(int payType) {
    // The code is stored before the switch, so an unhandled value such as 6 is still returned by
    // getPayType even though the label keeps its previous look.
    type = payType;
    switch (payType) {
      case 0:
        rootView.setBackgroundColor(context.getResources().getColor(R.color.Tag_free_Color));
        this.setText(context.getString(R.string.Tag_Free));
        break;
      case 1:
        rootView.setBackgroundColor(context.getResources().getColor(R.color.Tag_Video_Color));
        this.setText(context.getString(R.string.Tag_Video));
        break;
      case 2:
        rootView.setBackgroundColor(context.getResources().getColor(R.color.Tag_Signle_Ticket_Color));
        this.setText(context.getString(R.string.Tag_signle_ticket));
        break;
      case 3:
        rootView.setBackgroundColor(context.getResources().getColor(R.color.Tag_Signle_Color));
        this.setText(context.getString(R.string.Tag_signle_pay));
        break;
      case 4:
        rootView.setBackgroundColor(context.getResources().getColor(R.color.Tag_Digital_Color));
        this.setText(context.getString(R.string.Tag_Digial_collection));
        break;
      case 5:
        rootView.setBackgroundColor(context.getResources().getColor(R.color.Tag_PiLi_Color));
        this.setText(context.getString(R.string.Tag_PiLi_Suit));
        break;
    }
  }

  public void setStatusType(int statusType) {
    Logger.debug(className, " setStatusType type:" + statusType);
    type = statusType;
    // Only 1, 2, 4, 5, 6 and 7 have cases; 0 and 3 only update type.
    switch (statusType) {
      case 1:
        rootView.setBackgroundColor(context.getResources().getColor(R.color.Tag_ALL_TW));
        this.setText(context.getString(R.string.Tag_SINGLE));
        break;
      case 2:
        rootView.setBackgroundColor(context.getResources().getColor(R.color.Tag_Cinema_Line));
        this.setText(context.getString(R.string.Tag_Cinema_Line));
        break;
      case 5:
        rootView.setBackgroundColor(context.getResources().getColor(R.color.Tag_Limite_Watch));
        this.setText(context.getString(R.string.Tag_Limite_Watch));
        break;
      case 4:
        rootView.setBackgroundColor(context.getResources().getColor(R.color.Tag_New_Release));
        this.setText(context.getString(R.string.Tag_New_Release));
        break;
      case 6:
        rootView.setBackgroundColor(context.getResources().getColor(R.color.Tag_UHD));
        this.setText(context.getString(R.string.four_k_video));
        break;
      case 7:
        rootView.setBackgroundColor(context.getResources().getColor(R.color.Tag_MUTILEVIEW));
        this.setText(context.getString(R.string.mutile_view));
        break;
    }
  }

  public void setStatusDate(int statusType, String txt) {
    Logger.debug(className, " setStatusType type:" + statusType + " txt:" + txt);
    switch (statusType) {
      case 0:
        try {
          // The default SimpleDateFormat is lenient and parses from the start of the text, so
          // yyyy/MM/dd input becomes MM/dd with the year dropped and out-of-range days roll over.
          // Only text that does not begin with that pattern reaches the catch, which leaves the
          // tag unchanged.
          String dts = new SimpleDateFormat("MM/dd").format(new SimpleDateFormat("yyyy/MM/dd").parse(txt));
          Logger.debug(className, " setStatusType dts:" + dts);
          txt = context.getString(R.string.Tag_Will_Release).replace("MM/DD", dts);
          rootView.setBackgroundColor(context.getResources().getColor(R.color.Tag_Will_Release));
          this.setText(txt);
        } catch (Exception e) {
          Logger.error(className, CommonUtils.formatStackTrace(e));
        }
        break;
      case 3:
        txt = context.getString(R.string.Tag_Synchronize).replace("xx", txt);
        txt = context.getString(R.string.Tag_Synchronize2);
        rootView.setBackgroundColor(context.getResources().getColor(R.color.Tag_Synchronize));
        this.setText(txt);
        break;
      case 5:
        try {
          String dts = new SimpleDateFormat("MM/dd").format(new SimpleDateFormat("yyyy/MM/dd").parse(txt));
          Logger.debug(className, " setStatusType dts:" + dts);
          rootView.setBackgroundColor(context.getResources().getColor(R.color.Tag_Limite_Watch));
          // The MM/dd date goes directly before the Tag_Limite_Watch text, with no separator
          // added.
          this.setText(dts + context.getString(R.string.Tag_Limite_Watch));
        } catch (Exception e) {
          Logger.error(className, CommonUtils.formatStackTrace(e));
        }
        break;

    }
  }
}
