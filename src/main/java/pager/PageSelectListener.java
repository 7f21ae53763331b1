/*
 * Callback told the position of the newly selected page.
 */
package pager;

public interface PageSelectListener {
    void onPageSelected(int position);
}
