package net.drarevex.fetvod.tv.Object;

import java.util.ArrayList;

import i.c.f_2;
import i.c.g_2;
import i.c.j_2;
import net.drarevex.fetvod.tv.TVDetial.Object.Artist;
import net.drarevex.fetvod.tv.TVDetial.Object.Award;
import net.drarevex.fetvod.tv.TVDetial.Object.ContentTag;
import net.drarevex.fetvod.tv.TVDetial.Object.Episode;
import net.drarevex.fetvod.tv.TVDetial.Object.FinalPlay;
import net.drarevex.fetvod.tv.TVDetial.Object.MovieCategory;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoPoster;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Parsing helpers for poster subclasses. Each parse method appends to the caller's list without
 * clearing it; only parsePrograms clears. json must not be null. Each element is handled in its
 * own try, so one bad entry is logged and skipped while the rest still load.
 */
public class BasePoster {
  public final String tag = "BasePoster";

  /**
   * Returns false for a null or empty list. Null entries are skipped.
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
   * A null element throws inside the try, so it is logged and the loop goes on. Non-j_2 elements
   * are logged and skipped.
   */
  protected void parseEpisodes(ArrayList<Episode> episodeList, j_2 json) {
    // 處理episodeList的data
    if (json.i("episodeList")) {
      f_2 episodeList_data = json.o("episodeList");
      if (episodeList_data == null) {
        return;
      }
      int episodeList_data_num = episodeList_data.a();
      Logger.debug(tag, "processEpisode() episodeNum episodeLength:" + episodeList_data_num);
      for (int i = 0; i < episodeList_data_num; i++) {
        try {
          if (episodeList_data.a(i) == null) {
            throw new g_2("Episode list is null");
          }

          if (episodeList_data.a(i) instanceof j_2) {
            episodeList.add(new Episode((j_2) episodeList_data.a(i)));
          } else {
            Logger.error(tag, "Episode list is not a JSONObject , so it cannot be cast to JSONObject.");
          }
        } catch (Exception e) {
          Logger.error(tag, "Episode parser error. exception = " + CommonUtils.formatStackTrace(e));
        }
      }

    }
  }


  protected void parseAwards(ArrayList<Award> awardList, j_2 json) {
    // 處理awardsList中的data
    if (json.i("awardsList")) {
      f_2 awardsList = json.o("awardsList");
      if (awardsList == null) {
        return;
      }
      // Same per-element rule as parseEpisodes.
      int awardNum = awardsList.a();
      for (int i = 0; i < awardNum; i++) {
        try {
          if (awardsList.a(i) == null) {
            throw new g_2("Award list is null");
          }

          if (awardsList.a(i) != null && awardsList.a(i) instanceof j_2) {
            awardList.add(new Award((j_2) awardsList.a(i)));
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
   * Here a non-j_2 element throws into the catch. It is still logged and skipped, like a null one.
   */
  protected void parseArtists(ArrayList<Artist> artistList, j_2 json) {
    // 處理artistList中的data
    if (json.i("artistList")) {
      f_2 artistList_data = json.o("artistList");
      if (artistList_data == null) {
        return;
      }
      int artistNum = artistList_data.a();
      for (int i = 0; i < artistNum; i++) {
        try {
          if (artistList_data.a(i) == null) {
            throw new g_2("Artist list is null");
          }

          if (artistList_data.a(i) != null && artistList_data.a(i) instanceof j_2) {
            artistList.add(new Artist((j_2) artistList_data.a(i)));
          } else {
            throw new g_2("Artist list is not a JSONObject , so it cannot be cast to JSONObject.");
          }
        } catch (Exception e) {
          Logger.error(tag, "Artist parser error. exception = " + CommonUtils.formatStackTrace(e));
        }
      }
    }
  }

  protected void parseCategories(ArrayList<MovieCategory> categoryList, j_2 json) {

    if (json.i("categoryList")) {
      // 處理categories中的data
      f_2 categoryList_data = json.o("categoryList");
      if (categoryList_data == null) {
        return;
      }

      // Same per-element rule as parseArtists.
      int categoryLength = categoryList_data.a();
      for (int i = 0; i < categoryLength; i++) {
        try {
          if (categoryList_data.a(i) == null) {
            throw new g_2("Category list is null");
          }

          if (categoryList_data.a(i) != null && categoryList_data.a(i) instanceof j_2) {
            categoryList.add(new MovieCategory((j_2) categoryList_data.a(i)));
          } else {
            throw new g_2("Category list is not a JSONObject , so it cannot be cast to JSONObject.");
          }
        } catch (Exception e) {
          Logger.error(tag, "Category parser error. exception  = " + CommonUtils.formatStackTrace(e));
        }
      }
    }
  }

  /**
   * Same per-element rule as parseArtists.
   */
  protected void parseContentTags(ArrayList<ContentTag> contentTagList, j_2 json) {
    // 處理contentTags中的data
    if (json.i("contentTagList")) {
      f_2 contentTagList_data = json.o("contentTagList");
      if (contentTagList_data == null) {
        return;
      }

      int contentTagNum = contentTagList_data.a();
      for (int i = 0; i < contentTagNum; i++) {
        try {
          if (contentTagList_data.a(i) == null) {
            throw new g_2("Content tag list is null");
          }

          if (contentTagList_data.a(i) instanceof j_2) {
            contentTagList.add(new ContentTag((j_2) contentTagList_data.a(i)));
          } else {
            throw new g_2("Content tag is not a JSONObject , so it cannot be cast to JSONObject.");
          }
        } catch (Exception e) {
          Logger.error(tag, "Content tag parser error. exception = " + CommonUtils.formatStackTrace(e));
        }
      }
    }
  }

  /**
   * Always returns the same list that was passed in, including on the early return when the array
   * is null.
   */
  protected ArrayList<FinalPlay> parseFinalPlays(ArrayList<FinalPlay> finalPlayList, j_2 json) {
    // 處理finalPlay中的data
    if (json.i("finalPlayList")) {
      f_2 finalPlayList_data = json.o("finalPlayList");
      if (finalPlayList_data == null) {
        return finalPlayList;
      }

      int finalPlayNum = finalPlayList_data.a();
      for (int i = 0; i < finalPlayNum; i++) {
        try {
          if (finalPlayList_data.a(i) == null) {
            throw new g_2("Final play list is null");
          }

          if (finalPlayList_data.a(i) != null && finalPlayList_data.a(i) instanceof j_2) {
            finalPlayList.add(new FinalPlay(finalPlayList_data.o(i)));
          } else {
            throw new g_2("Final play list is not a JSONObject , so it cannot be cast to JSONObject.");
          }
        } catch (Exception e) {
          Logger.error(tag, "Final play tag parser error. exception = " + CommonUtils.formatStackTrace(e));
        }
      }
    }

    return finalPlayList;
  }

  /**
   * Any non-null element is turned into text with String.valueOf, so a number like 12 is stored as
   * "12". Null elements are logged and skipped.
   */
  protected void parsePropertyTags(ArrayList<String> propertyTagList, j_2 json) {
    // 處理propertyTags中的data
    if (json.i("propertyTagList")) {
      f_2 propertyTagList_data = json.o("propertyTagList");
      if (propertyTagList_data == null) {
        return;
      }

      int propertyTagNum = propertyTagList_data.a();
      for (int i = 0; i < propertyTagNum; i++) {
        try {
          if (propertyTagList_data.a(i) == null) {
            throw new g_2("Property tag list is null");
          }
          propertyTagList.add(String.valueOf(propertyTagList_data.a(i)));
        } catch (Exception e) {
          Logger.error(tag, "" + CommonUtils.formatStackTrace(e));
        }
      }

    }
  }

  /**
   * Same conversion rule as parsePropertyTags.
   */
  protected void parsePaymentTags(ArrayList<String> paymentTagList, j_2 json) {
    // 處理paymentTags中的data
    if (json.i("paymentTagList")) {
      f_2 paymentTagList_data = json.o("paymentTagList");
      if (paymentTagList_data == null) {
        return;
      }

      int paymentTagNum = paymentTagList_data.a();
      for (int i = 0; i < paymentTagNum; i++) {
        try {
          if (paymentTagList_data.a(i) == null) {
            throw new g_2("Payment tag list is null");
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
   * else branch and is skipped. String elements go through the j_2 String constructor before
   * becoming a VideoPoster.
   */
  protected void parseRelated(ArrayList<VideoPoster> relatedList, j_2 json) {
    Logger.debug(tag, "processRelated toJson videoContent:" + json.toString());
    if (json.i("relatedList")) {
      f_2 relatedList_data = json.o("relatedList");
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

          if (relatedList_data.a(j) instanceof j_2) {
            VideoPoster relatedPoster_elm = new VideoPoster((j_2) relatedList_data.a(j));
            relatedList.add(relatedPoster_elm);
            Logger.debug(tag, "processRelated toJson videoContent JSONObject videoPoster:" + relatedPoster_elm.toString());
          } else if (relatedList_data.a(j) instanceof String) {
            j_2 r = new j_2((String) relatedList_data.a(j));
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
   * Failures are dropped without any log. A null element or a failing conversion leaves that
   * trailer out and the loop continues.
   */
  protected void parseTrailers(ArrayList<TrailerPoster> selectedTrailerPoster, j_2 json) {
    if (json.i("trailerList")) {
      f_2 trailerList = json.o("trailerList");
      if (trailerList == null) {
        return;
      }
      int trailerNum = trailerList.a();
      for (int j = 0; j < trailerNum; j++) {
        try {
          if (trailerList.a(j) == null) {
            throw new g_2("Trailer list is null");
          }

          j_2 trailerList_elm = trailerList.f(j);
          TrailerPoster trailerElmContent = new TrailerPoster(trailerList_elm);
          selectedTrailerPoster.add(trailerElmContent);
        } catch (Exception e) {
        }
      }

    }
  }

  /**
   * Reads the same "trailerList" key as parseTrailers, but builds VideoPoster objects with the
   * String handling of parseRelated.
   */
  protected void parseTrailerRelated(ArrayList<VideoPoster> relatedTrailerList, j_2 json) {
    Logger.debug(tag, "processTrailerRelated toJson videoContent:" + json.toString());
    if (json.i("trailerList")) {
      f_2 currentRelated = json.o("trailerList");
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

          if (currentRelated.a(j) instanceof j_2) {
            VideoPoster relatedPoster_elm = new VideoPoster((j_2) currentRelated.a(j));
            relatedTrailerList.add(relatedPoster_elm);
            Logger.debug(tag, "processTrailerRelated toJson videoContent JSONObject videoPoster:" + relatedPoster_elm.toString());
          } else if (currentRelated.a(j) instanceof String) {
            j_2 r = new j_2((String) currentRelated.a(j));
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
   * Never throws. A null array returns the list untouched. An empty array or a null list is logged
   * and returned before clear(), so old contents stay. Otherwise the list is rebuilt from scratch.
   */
  protected ArrayList<Program> parsePrograms(ArrayList<Program> chProgramsList, j_2 json) {
    try {
      f_2 jsonArray = json.o("programList");
      if (jsonArray == null) {
        return chProgramsList;
      }

      int jsonArrayLength = jsonArray.a();
      if (jsonArrayLength == 0) {
        throw new g_2("Response data length is zero.");
      }

      if (chProgramsList == null) {
        throw new g_2("Program list is null.");
      }
      chProgramsList.clear();

      for (int i = 0; i < jsonArrayLength; i++) {
        // Null and non-j_2 entries are skipped without a log.
        if (jsonArray.a(i) == null || !(jsonArray.a(i) instanceof j_2)) {
          continue;
        }

        j_2 jsonobj = (j_2) jsonArray.a(i);
        Program program = new Program(jsonobj);

        // keep a program if it ends at 00:00 or its start/end time passes the range check
        String start = program.getStartDate() + " " + program.getStartTime() + ":00";
        // End times are compared as "HH:mm" (see the "00:00" check). Adding ":00" supplies the
        // seconds, so "21:30" becomes "21:30:00".
        String end = program.getEndDate() + " " + program.getEndTime() + ":00";
        if ("00:00".equals(program.getEndTime()) || CommonUtils.isNowInRange(start, end)) {
          chProgramsList.add(program);
        }
      }
    } catch (g_2 e) {
      Logger.error(tag, "get ProgramList error. JSONException = " + e);
    } catch (Exception e) {
      Logger.error(tag, "get ProgramList error. exception = " + CommonUtils.formatStackTrace(e));
    }

    return chProgramsList;
  }
}
