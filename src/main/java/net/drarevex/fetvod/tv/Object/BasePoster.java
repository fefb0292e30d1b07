/*
 * Turns the arrays inside a detail ApiResponse into model objects such as Episode, Award, Artist,
 * MovieCategory, VideoPoster and TrailerPoster, and appends them to lists that the caller passes
 * in and owns. Each parser reads one fixed key and acts only when json.i of that key is true. It
 * stops early when json.o of the key is null and catches failures per entry, so one bad entry is
 * skipped while the rest still load. Apart from parsePrograms, no parser clears its list, so a
 * second call on the same list adds every entry again. parsePrograms skips the json.i check,
 * clears its list and keeps only programs that pass a time check.
 */
package net.drarevex.fetvod.tv.Object;

import java.util.ArrayList;

import lib.json.JsonArray;
import lib.json.JsonException;
import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.TVDetial.Object.Artist;
import net.drarevex.fetvod.tv.TVDetial.Object.Award;
import net.drarevex.fetvod.tv.TVDetial.Object.ContentTag;
import net.drarevex.fetvod.tv.TVDetial.Object.Episode;
import net.drarevex.fetvod.tv.TVDetial.Object.FinalPlay;
import net.drarevex.fetvod.tv.TVDetial.Object.MovieCategory;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoPoster;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

public class BasePoster {
  /**
   * Log tag for the Logger calls below; it is the class's only field.
   */
  public final String tag = "BasePoster";

  /**
   * Scans for a MovieCategory whose getCategoryId() is 36 and stops at the first match. A null or
   * empty list gives false, and null elements are skipped instead of throwing, so a list of [null,
   * id 12, id 36] returns true at the third element.
   */
  protected boolean hasCategory36(ArrayList<MovieCategory> categoryList) {
    if (categoryList != null && categoryList.size() != 0) {
      for (int j = 0; j < categoryList.size(); j++) {
        MovieCategory movieCategory = categoryList.get(j);
        if (movieCategory == null) {
          continue;
        }

        if (movieCategory.getCategoryId() == 36) {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * A null element throws inside the try, so it is logged and the loop goes on. Non-ApiResponse elements
   * are logged and skipped.
   */
  protected void parseEpisodes(ArrayList<Episode> episodeList, ApiResponse json) {
    // 處理episodeList的data
    if (json.i("episodeList")) {
      // A null from json.o returns with episodeList unchanged.
      JsonArray episodeList_data = json.o("episodeList");
      if (episodeList_data == null) {
        return;
      }
      // The count from a() bounds the loop and is logged before any entry is read, so a logged
      // count of 0 means nothing is added.
      int episodeList_data_num = episodeList_data.a();
      Logger.debug(tag, "processEpisode() episodeNum episodeLength:" + episodeList_data_num);
      for (int i = 0; i < episodeList_data_num; i++) {
        try {
          if (episodeList_data.a(i) == null) {
            throw new JsonException("Episode list is null");
          }

          if (episodeList_data.a(i) instanceof ApiResponse) {
            // Any exception from the Episode constructor is caught for this entry alone, so a
            // malformed episode drops only itself.
            episodeList.add(new Episode((ApiResponse) episodeList_data.a(i)));
          } else {
            Logger.error(tag, "Episode list is not a JSONObject , so it cannot be cast to JSONObject.");
          }
        } catch (Exception e) {
          Logger.error(tag, "Episode parser error. exception = " + CommonUtils.formatStackTrace(e));
        }
      }

    }
  }


  /**
   * Same flow as parseEpisodes: a null entry is thrown into the catch and logged, while an entry
   * that is not an ApiResponse is only logged from the else branch; neither stops the loop or
   * touches awardList.
   */
  protected void parseAwards(ArrayList<Award> awardList, ApiResponse json) {
    // 處理awardsList中的data
    if (json.i("awardsList")) {
      JsonArray awardsList = json.o("awardsList");
      if (awardsList == null) {
        return;
      }
      int awardNum = awardsList.a();
      for (int i = 0; i < awardNum; i++) {
        try {
          if (awardsList.a(i) == null) {
            throw new JsonException("Award list is null");
          }

          if (awardsList.a(i) != null && awardsList.a(i) instanceof ApiResponse) {
            awardList.add(new Award((ApiResponse) awardsList.a(i)));
          } else {
            Logger.error(tag, "Award list is not a JSONObject , so it cannot be cast to JSONObject.");
          }
        } catch (Exception e) {
          Logger.error(tag, "Award parser error. exception = " + CommonUtils.formatStackTrace(e));
        }
      }
    }
  }

  /**
   * Here a non-ApiResponse element throws into the catch. It is still logged and skipped, like a null one.
   */
  protected void parseArtists(ArrayList<Artist> artistList, ApiResponse json) {
    // 處理artistList中的data
    if (json.i("artistList")) {
      JsonArray artistList_data = json.o("artistList");
      if (artistList_data == null) {
        return;
      }
      int artistNum = artistList_data.a();
      for (int i = 0; i < artistNum; i++) {
        try {
          if (artistList_data.a(i) == null) {
            throw new JsonException("Artist list is null");
          }

          if (artistList_data.a(i) != null && artistList_data.a(i) instanceof ApiResponse) {
            artistList.add(new Artist((ApiResponse) artistList_data.a(i)));
          } else {
            throw new JsonException("Artist list is not a JSONObject , so it cannot be cast to JSONObject.");
          }
        } catch (Exception e) {
          Logger.error(tag, "Artist parser error. exception = " + CommonUtils.formatStackTrace(e));
        }
      }
    }
  }

  /**
   * Behaves like parseArtists: null and non-ApiResponse entries both throw JsonException into the
   * catch, so each bad entry gets one logged stack trace and the next index is still tried.
   */
  protected void parseCategories(ArrayList<MovieCategory> categoryList, ApiResponse json) {

    if (json.i("categoryList")) {
      // 處理categories中的data
      JsonArray categoryList_data = json.o("categoryList");
      if (categoryList_data == null) {
        return;
      }

      int categoryLength = categoryList_data.a();
      for (int i = 0; i < categoryLength; i++) {
        try {
          if (categoryList_data.a(i) == null) {
            throw new JsonException("Category list is null");
          }

          if (categoryList_data.a(i) != null && categoryList_data.a(i) instanceof ApiResponse) {
            categoryList.add(new MovieCategory((ApiResponse) categoryList_data.a(i)));
          } else {
            throw new JsonException("Category list is not a JSONObject , so it cannot be cast to JSONObject.");
          }
        } catch (Exception e) {
          Logger.error(tag, "Category parser error. exception  = " + CommonUtils.formatStackTrace(e));
        }
      }
    }
  }

  /**
   * Unlike parseEpisodes, a non-ApiResponse entry throws here instead of only being logged; either
   * way it ends in the catch and is skipped.
   */
  protected void parseContentTags(ArrayList<ContentTag> contentTagList, ApiResponse json) {
    // 處理contentTags中的data
    if (json.i("contentTagList")) {
      JsonArray contentTagList_data = json.o("contentTagList");
      if (contentTagList_data == null) {
        return;
      }

      int contentTagNum = contentTagList_data.a();
      for (int i = 0; i < contentTagNum; i++) {
        try {
          if (contentTagList_data.a(i) == null) {
            throw new JsonException("Content tag list is null");
          }

          if (contentTagList_data.a(i) instanceof ApiResponse) {
            contentTagList.add(new ContentTag((ApiResponse) contentTagList_data.a(i)));
          } else {
            throw new JsonException("Content tag is not a JSONObject , so it cannot be cast to JSONObject.");
          }
        } catch (Exception e) {
          Logger.error(tag, "Content tag parser error. exception = " + CommonUtils.formatStackTrace(e));
        }
      }
    }
  }

  /**
   * Returns the same list it was given, also on the early return when json.o is null, so callers
   * may use either the argument or the result.
   */
  protected ArrayList<FinalPlay> parseFinalPlays(ArrayList<FinalPlay> finalPlayList, ApiResponse json) {
    // 處理finalPlay中的data
    if (json.i("finalPlayList")) {
      JsonArray finalPlayList_data = json.o("finalPlayList");
      if (finalPlayList_data == null) {
        return finalPlayList;
      }

      int finalPlayNum = finalPlayList_data.a();
      for (int i = 0; i < finalPlayNum; i++) {
        try {
          if (finalPlayList_data.a(i) == null) {
            throw new JsonException("Final play list is null");
          }

          if (finalPlayList_data.a(i) != null && finalPlayList_data.a(i) instanceof ApiResponse) {
            // The FinalPlay is built from finalPlayList_data.o(i) rather than by casting the
            // checked entry, so the instanceof test only decides whether o(i) is called.
            finalPlayList.add(new FinalPlay(finalPlayList_data.o(i)));
          } else {
            throw new JsonException("Final play list is not a JSONObject , so it cannot be cast to JSONObject.");
          }
        } catch (Exception e) {
          Logger.error(tag, "Final play tag parser error. exception = " + CommonUtils.formatStackTrace(e));
        }
      }
    }

    return finalPlayList;
  }

  /**
   * Stores entries as text: each non-null entry goes through String.valueOf, so a number 7 is
   * stored as "7" and an object entry as its toString output.
   */
  protected void parsePropertyTags(ArrayList<String> propertyTagList, ApiResponse json) {
    // 處理propertyTags中的data
    if (json.i("propertyTagList")) {
      JsonArray propertyTagList_data = json.o("propertyTagList");
      if (propertyTagList_data == null) {
        return;
      }

      int propertyTagNum = propertyTagList_data.a();
      for (int i = 0; i < propertyTagNum; i++) {
        try {
          if (propertyTagList_data.a(i) == null) {
            throw new JsonException("Property tag list is null");
          }
          propertyTagList.add(String.valueOf(propertyTagList_data.a(i)));
        } catch (Exception e) {
          Logger.error(tag, "" + CommonUtils.formatStackTrace(e));
        }
      }

    }
  }

  /**
   * Same conversion as parsePropertyTags for the paymentTagList key: null entries are logged and
   * skipped, and every other entry is appended as its String.valueOf text.
   */
  protected void parsePaymentTags(ArrayList<String> paymentTagList, ApiResponse json) {
    // 處理paymentTags中的data
    if (json.i("paymentTagList")) {
      JsonArray paymentTagList_data = json.o("paymentTagList");
      if (paymentTagList_data == null) {
        return;
      }

      int paymentTagNum = paymentTagList_data.a();
      for (int i = 0; i < paymentTagNum; i++) {
        try {
          if (paymentTagList_data.a(i) == null) {
            throw new JsonException("Payment tag list is null");
          }
          paymentTagList.add(String.valueOf(paymentTagList_data.a(i)));
        } catch (Exception e) {
          Logger.error(tag, "Payment tag parser error. exception = " + CommonUtils.formatStackTrace(e));
        }
      }
    }
  }

  /**
   * A null element is only logged here, not thrown. It then fails both type checks, reaches the
   * else branch and is skipped. String elements go through the ApiResponse String constructor before
   * becoming a VideoPoster.
   */
  protected void parseRelated(ArrayList<VideoPoster> relatedList, ApiResponse json) {
    // The whole response is written to the debug log before the json.i check, so this line runs
    // even when no related list is parsed.
    Logger.debug(tag, "processRelated toJson videoContent:" + json.toString());
    if (json.i("relatedList")) {
      JsonArray relatedList_data = json.o("relatedList");
      if (relatedList_data == null) {
        return;
      }
      int currentRelatedNum = relatedList_data.a();
      for (int j = 0; j < currentRelatedNum; j++) {
        try {
          Logger.debug(tag, "processRelated toJson Object:" + relatedList_data.a(j));
          if (relatedList_data.a(j) == null) {
            Logger.error(tag, "processRelated Related poster list is null");
          }

          if (relatedList_data.a(j) instanceof ApiResponse) {
            VideoPoster relatedPoster_elm = new VideoPoster((ApiResponse) relatedList_data.a(j));
            relatedList.add(relatedPoster_elm);
            Logger.debug(tag, "processRelated toJson videoContent JSONObject videoPoster:" + relatedPoster_elm.toString());
          } else if (relatedList_data.a(j) instanceof String) {
            // If the ApiResponse String constructor or VideoPoster throws, the catch logs it and
            // only this entry is dropped.
            ApiResponse r = new ApiResponse((String) relatedList_data.a(j));
            VideoPoster videoContent = new VideoPoster(r);
            relatedList.add(videoContent);
            Logger.debug(tag, "processRelated toJson videoContent String videoPoster:" + relatedList.get(j).toString());
          } else {
            Logger.error(tag, "processRelated toJson videoContent processRelated Related list is not a JSONObject , so it cannot be cast to JSONObject.");
          }
        } catch (Exception e) {
          Logger.error(tag, "processRelated Related poster parser error. exception = " + CommonUtils.formatStackTrace(e));
        }
      }

    }
  }

  /**
   * Entries go through trailerList.f(j) into TrailerPoster. The catch is empty, so a null entry or
   * a failure in f or in the TrailerPoster constructor drops that trailer with no log line.
   */
  protected void parseTrailers(ArrayList<TrailerPoster> selectedTrailerPoster, ApiResponse json) {
    if (json.i("trailerList")) {
      JsonArray trailerList = json.o("trailerList");
      if (trailerList == null) {
        return;
      }
      int trailerNum = trailerList.a();
      for (int j = 0; j < trailerNum; j++) {
        try {
          if (trailerList.a(j) == null) {
            throw new JsonException("Trailer list is null");
          }

          ApiResponse trailerList_elm = trailerList.f(j);
          TrailerPoster trailerElmContent = new TrailerPoster(trailerList_elm);
          selectedTrailerPoster.add(trailerElmContent);
        } catch (Exception e) {
        }
      }

    }
  }

  /**
   * Reads the same trailerList key as parseTrailers but builds VideoPoster objects. Null,
   * ApiResponse and String entries are handled as in parseRelated.
   */
  protected void parseTrailerRelated(ArrayList<VideoPoster> relatedTrailerList, ApiResponse json) {
    Logger.debug(tag, "processTrailerRelated toJson videoContent:" + json.toString());
    if (json.i("trailerList")) {
      JsonArray currentRelated = json.o("trailerList");
      if (currentRelated == null) {
        return;
      }
      Logger.debug(tag, "processTrailerRelated toJson relatedList:" + currentRelated.toString());
      int currentRelatedNum = currentRelated.a();
      for (int j = 0; j < currentRelatedNum; j++) {
        try {
          if (currentRelated.a(j) == null) {
            Logger.error(tag, "processTrailerRelated Related Trailer poster list is null");
          }

          if (currentRelated.a(j) instanceof ApiResponse) {
            VideoPoster relatedPoster_elm = new VideoPoster((ApiResponse) currentRelated.a(j));
            relatedTrailerList.add(relatedPoster_elm);
            Logger.debug(tag, "processTrailerRelated toJson videoContent JSONObject videoPoster:" + relatedPoster_elm.toString());
          } else if (currentRelated.a(j) instanceof String) {
            ApiResponse r = new ApiResponse((String) currentRelated.a(j));
            VideoPoster videoContent = new VideoPoster(r);
            relatedTrailerList.add(videoContent);
            Logger.debug(tag, "processTrailerRelated toJson videoContent String videoPoster:" + relatedTrailerList.get(j).toString());
          } else {
            Logger.error(tag, "processTrailerRelated toJson videoContent processRelated Related Trailer list is not a JSONObject , so it cannot be cast to JSONObject.");
          }
        } catch (Exception e) {
          Logger.error(tag, "processTrailerRelated Related Trailer poster parser error. exception = " + CommonUtils.formatStackTrace(e));
        }
      }
    }
  }

  /**
   * Unlike the other parsers, this one calls json.o without checking json.i first, and any
   * exception from that call is caught below. It replaces the list's contents instead of appending
   * to them.
   */
  protected ArrayList<Program> parsePrograms(ArrayList<Program> chProgramsList, ApiResponse json) {
    try {
      JsonArray jsonArray = json.o("programList");
      if (jsonArray == null) {
        return chProgramsList;
      }

      int jsonArrayLength = jsonArray.a();
      // Both checks come before clear(), so a zero-length array or a null list leaves the list as
      // it was. The JsonException is logged by the first catch, and the argument, even if null, is
      // returned.
      if (jsonArrayLength == 0) {
        throw new JsonException("Response data length is zero.");
      }

      if (chProgramsList == null) {
        throw new JsonException("Program list is null.");
      }
      chProgramsList.clear();

      // The loop runs inside the single outer try, so an exception from the Program constructor or
      // a getter ends the whole pass. The list then keeps only the programs added before it.
      for (int i = 0; i < jsonArrayLength; i++) {
        // Null and non-ApiResponse entries are skipped without a log.
        if (jsonArray.a(i) == null || !(jsonArray.a(i) instanceof ApiResponse)) {
          continue;
        }

        ApiResponse jsonobj = (ApiResponse) jsonArray.a(i);
        Program program = new Program(jsonobj);

        // keep a program if it ends at 00:00 or its start/end time passes the range check
        String start = program.getStartDate() + " " + program.getStartTime() + ":00";
        // Both strings append ":00" seconds to the getters' values, so a start time of 21:30 and
        // an end time of 23:00 give "<startDate> 21:30:00" and "<endDate> 23:00:00". The "00:00"
        // test on the next line compares the raw end time, not this string.
        String end = program.getEndDate() + " " + program.getEndTime() + ":00";
        if ("00:00".equals(program.getEndTime()) || CommonUtils.isNowInRange(start, end)) {
          chProgramsList.add(program);
        }
      }
    } catch (JsonException e) {
      Logger.error(tag, "get ProgramList error. JSONException = " + e);
    } catch (Exception e) {
      Logger.error(tag, "get ProgramList error. exception = " + CommonUtils.formatStackTrace(e));
    }

    return chProgramsList;
  }
}
