/*
 * Gives screens typed access to an app bar's back button, title and action button, together with
 * the root they sit under. The static bind looks the three views up under a root in a fixed order
 * and builds the holder only once all are found. The constructor takes views already found, as
 * IdentifiersBinding does when it holds one of these for its included bar. getRoot hands back the
 * root given at construction.
 */
package app.main.core.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.fensavo.macarte.R;

/** View binding of the app_bar layout: a back button, a title and an action button. */
public final class AppBarBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final ImageButton backButton;
  @NonNull public final TextView title;
  @NonNull public final ImageButton actionButton;

  public AppBarBinding(@NonNull View rootView, @NonNull ImageButton backButton, @NonNull TextView title,
      @NonNull ImageButton actionButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.title = title;
    this.actionButton = actionButton;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  /** Binds an inflated app_bar, failing with the name of the first missing view. */
  @NonNull
  public static AppBarBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so that the throw below names the first view not
    // found: if appBarBack is found but appBarTitle is not, the message carries appBarTitle.
    int id = R.id.appBarBack;
    ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
    if (backButton != null) {
      id = R.id.appBarTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title != null) {
        id = R.id.appBarAction;
        ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton != null) {
          return new AppBarBinding(rootView, backButton, title, actionButton);
        }
      }
    }
    // Reached only when a lookup gave null; getResourceName turns the numeric id into its resource
    // name for the message.
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
