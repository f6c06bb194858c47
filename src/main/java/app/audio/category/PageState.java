/*
 * Mutable paging state: a has-more flag, a message and query that start as empty strings rather
 * than null, and a page number that can be set but has no getter here.
 */
package app.audio.category;

public class PageState {
    private boolean hasMore;
    private String message = "";
    private String query = "";
    private int pageNumber;

    public String getMessage() {
        return this.message;
    }

    public String getQuery() {
        return this.query;
    }

    public boolean isHasMore() {
        return this.hasMore;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
