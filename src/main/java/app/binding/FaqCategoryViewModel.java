package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.fensavo.macarte.R;
import fr.fensavo.macarte.presentation.CrunchyStickyHeaderLayout;

/** View binding of the FAQ lists (fragment_faq_root, fragment_faq_category): rows under a sticky header. */
public final class FaqCategoryViewModel implements ViewBinding {
  @NonNull public final CrunchyStickyHeaderLayout stickyHeader;
  @NonNull public final LinearLayoutCompat itemsContainer;

  public FaqCategoryViewModel(@NonNull CrunchyStickyHeaderLayout stickyHeader, @NonNull LinearLayoutCompat itemsContainer) {
    this.stickyHeader = stickyHeader;
    this.itemsContainer = itemsContainer;
  }

  @NonNull
  @Override
  public View getRoot() {
    return stickyHeader;
  }

  /** Binds an inflated FAQ list, failing with the name of the missing view. */
  @NonNull
  public static FaqCategoryViewModel bind(@NonNull View rootView) {
    LinearLayoutCompat itemsContainer = ViewBindings.findChildViewById(rootView, R.id.itemsContainer);
    if (itemsContainer == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.itemsContainer));
    }
    return new FaqCategoryViewModel((CrunchyStickyHeaderLayout) rootView, itemsContainer);
  }
}
