/*
 * Parcelable holder for one bonus-point entry, plus the API paths and response keys that this
 * package's request classes use. Strings start empty and status and amount start at -1, while
 * itemId starts at 0. The two full constructors fill either amount or detail. writeToParcel fixes
 * the field order that BonusPointCreator reads back through CREATOR, so the two must change
 * together.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.api;

import android.os.Parcel;
import android.os.Parcelable;

public class BonusPoint implements Parcelable {

	public static final int TYPE_0 = 0;
	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;
	public static final int TYPE_3 = 3;
	public static final int TYPE_4 = 4;

	/** API Path */
	public static final String PATH_MEMBER_EVENT_LIST           = "bonusPoint/getMemberEventList";
	public static final String PATH_MEMBER_EVENT_DETAIL         = "bonusPoint/getMemberEventDetail";
	public static final String PATH_GET_EVENT_LIST              = "bonusGetEvent/list";
	public static final String PATH_GET_EVENT_BANNER            = "bonusGetEvent/banner";
	public static final String PATH_GET_EVENT_DETAIL            = "bonusGetEvent/detail";
	public static final String PATH_USE_PRESENT_LIST            = "bonusUsePresent/list";
	public static final String PATH_USE_PRESENT_DETAIL          = "bonusUsePresent/detail";
	public static final String PATH_USE_PRESENT_KEEP_REQUEST    = "bonusUsePresent/keepRequest";
	public static final String PATH_USE_PRESENT_KEEP_CANCEL     = "bonusUsePresent/keepCancel";
	public static final String PATH_USE_PRESENT_EXCHANGE        = "bonusUsePresent/exchange";
	public static final String PATH_USE_PRESENT_PRESENT_LIST    = "bonusUsePresent/presentList";
	public static final String PATH_POINT_GET                   = "bonusPoint/get";
	public static final String PATH_POINT_BONUS_HISTORY         = "bonusPoint/getBonusHistory";

	public static final String KEY_MEMBER_EVENT_LIST = "memberEventList";
	public static final String KEY_MEMBER_EVENT_DETAIL = "memberEventDetail";
	public static final String KEY_BONUS_GET_EVENT_LIST = "bonusGetEventList";
	public static final String KEY_BONUS_GET_EVENT_DETAIL = "bonusGetEventDetail";

	/**
	 * This holds the same string as KEY_MEMBER_EVENT_DETAIL, so a lookup with either constant
	 * reads the same key.
	 */
	public static final String KEY_MEMBER_EVENT_DETAIL_ALT = "memberEventDetail";

	public String id = "";

	/**
	 * Android finds this static CREATOR by name when unparcelling. BonusPointCreator rebuilds
	 * instances in the exact order writeToParcel writes them.
	 */
	public static final Creator<BonusPoint> CREATOR = new BonusPointCreator();

	public String code = "";

	/** 開始時間 */
	public String startDate = "";

	/** 截止時間 */
	public String endDate = "";

	/** 狀態 */
	public int status = -1;

	/** 申請時間 */
	public String redeemDate = "";

	/** 點數 */
	public int amount = -1;

	/** 內容 */
	public String detail = "";

	/** 備註訊息 */
	public String note = "";

	public int itemId;

	public BonusPoint() {
	}

	/**
	 * The int seventh argument selects this overload. It sets amount and note from userNote, and
	 * leaves detail empty and status at -1.
	 */
	public BonusPoint(int itemId, String  id, String code, String startDate, String endDate, String redeemDate, int amount, String userNote) {
		this.id = id;
		this.code = code;
		this.startDate = startDate;
		this.endDate = endDate;
		this.itemId = itemId;
		this.redeemDate = redeemDate;
		this.amount = amount;
		this.note = userNote;
	}

	/**
	 * A String seventh argument selects this overload. content goes to detail and notice to note,
	 * while amount and status stay at -1.
	 */
	public BonusPoint(int itemId, String  id, String code, String startDate, String endDate, String redeemDate, String content, String notice) {
		this.id = id;
		this.code = code;
		this.startDate = startDate;
		this.endDate = endDate;
		this.itemId = itemId;
		this.redeemDate = redeemDate;
		this.detail = content;
		this.note = notice;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Write order is a contract with BonusPointCreator.createFromParcel: itemId, code,
		// startDate, endDate, status, redeemDate, amount, detail, note, id. Moving or adding a
		// write here without the matching read there shifts every later field.
		out.writeInt(itemId);

		out.writeString(code);
		out.writeString(startDate);
		out.writeString(endDate);
		out.writeInt(status);
		out.writeString(redeemDate);
		out.writeInt(amount);
		out.writeString(detail);

		out.writeString(note);

		// id is declared first but written last, after note, and createFromParcel reads it last
		// too.
		out.writeString(id);
	}
}
