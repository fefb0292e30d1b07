/*
 * Immutable paging and date-range filter for message history, created only through Builder. The
 * builder starts at limit 10, page 1 and order "desc", ignores out-of-range limit and page values,
 * and passes dates and order through unchecked. build copies the current builder values into a new
 * MessageQuery, so one builder can produce several queries.
 */
package io.privobex.android.sdk.messaging.history;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MessageQuery {
    public static final String ORDER_ASC = "asc";
    public static final String ORDER_DESC = "desc";
    private int limit;
    private int page;
    private Long oldestDate;
    private Long latestDate;
    @Nullable
    private String order;

    /**
     * CLASS retention keeps the marker in the class file but leaves it out of runtime reflection.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface Nullable {
    }

    public static final class Builder {
        private int limit = 10;
        private Long oldestDate;
        private int page = 1;
        private Long latestDate;
        @Nullable
        private String order = "desc";

        /**
         * Values outside 1..100 are dropped and the previous limit stays. For example, setLimit(0)
         * and setLimit(150) both leave the default 10 in place, while setLimit(100) is kept.
         */
        public Builder setLimit(int limit) {
            if (limit >= 1 && limit <= 100) {
                this.limit = limit;
            }
            return this;
        }

        /**
         * Page numbers start at 1; zero or negative values are ignored and the current page stays.
         */
        public Builder setPage(int page) {
            if (page >= 1) {
                this.page = page;
            }
            return this;
        }

        /**
         * Null clears the lower bound. No check is made that it precedes latestDate.
         */
        public Builder setOldestDate(Long oldestDate) {
            this.oldestDate = oldestDate;
            return this;
        }

        public Builder setLatestDate(Long latestDate) {
            this.latestDate = latestDate;
            return this;
        }

        /**
         * Any string, including null, is stored as given. Nothing limits it to ORDER_ASC or
         * ORDER_DESC.
         */
        public Builder setOrder(@Nullable String order) {
            this.order = order;
            return this;
        }

        public MessageQuery build() {
            return new MessageQuery(this.limit, this.page, this.oldestDate, this.latestDate, this.order);
        }
    }

    private MessageQuery(int limit, int page, Long oldestDate, Long latestDate,@Nullable String order) {
        this.limit = limit;
        this.page = page;
        this.oldestDate = oldestDate;
        this.latestDate = latestDate;
        this.order = order;
    }

    public int getLimit() {
        return this.limit;
    }

    public int getPage() {
        return this.page;
    }

    public Long getOldestDate() {
        return this.oldestDate;
    }

    public Long getLatestDate() {
        return this.latestDate;
    }

    @Nullable
    public String getOrder() {
        return this.order;
    }
}
