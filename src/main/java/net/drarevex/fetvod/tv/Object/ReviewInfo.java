/*
 * Holds one review, taking the reviewer name and text from the "reviewerName" and "detail" keys of
 * an API response.
 */
package net.drarevex.fetvod.tv.Object;

public class ReviewInfo {
    public String reviewerName = "";
    public String detail = "";

    public ReviewInfo(lib.json.ApiResponse data) {
        this.reviewerName = data.r("reviewerName");
        this.detail = data.r("detail");
    }
}
