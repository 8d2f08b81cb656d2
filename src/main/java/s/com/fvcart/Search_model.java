package s.com.fvcart;

/**
 * Search results carry the same products as a category's list.
 */
public class Search_model extends Product_model {
}
