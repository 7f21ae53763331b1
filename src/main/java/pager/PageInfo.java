/*
 * Holds one page's fragment, position, weight, scroll offset and scrolling flag.
 */
package pager;

import androidx.fragment.app.Fragment;

public final class PageInfo {
    public float weight;
    public int position = 0;
    public Fragment fragment = null;
    public boolean scrolling = false;
    public float offset;
}
