/*
 * Holds one int code chosen by which constructor runs. The typed constructors each set a fixed
 * code from 20 to 29, and the int ones take a given code or one limited to 1 to 18. The
 * no-argument one picks 19, 32 or 62 from a table lookup. As a KoinComponent, it resolves
 * dependencies from the global Koin instance.
 */
package app.alerts;

import android.app.Activity;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;

import markers.VariantMarker;

import app.payment2.CardScheme;

import protect.runtime.ClassInitializer;
import protect.runtime.StringTable;

public final class NavigationTarget implements KoinComponent {
    /**
     * Not final, so the code can change after construction; the constructors only set its first
     * value.
     */
    public int code;

    static {
        ClassInitializer.onInitialize(NavigationTarget.class);
    }

    public NavigationTarget() {
        // A negative lookup result gives 19, zero gives 32 and any positive value gives 62.
        int selector = StringTable.get(193);
        int code;
        if (selector >= 0) {
            if (selector != 0) {
                code = 62;
            } else {
                code = 32;
            }
        } else {
            code = 19;
        }
        this.code = code;
    }

    /**
     * Stores the code exactly as given, with no range check, unlike the two-int constructor.
     */
    public NavigationTarget(int code) {
        this.code = code;
    }

    // codes 1 to 18 are kept, anything else becomes 0
    public NavigationTarget(int i, int ignored) {
        // The second argument is never read; for example, (7, 99) gives 7 and (40, 0) gives 0.
        switch (i) {
            case 1:
                this.code = 1;
                break;
            case 2:
                this.code = 2;
                break;
            case 3:
                this.code = 3;
                break;
            case 4:
                this.code = 4;
                break;
            case 5:
                this.code = 5;
                break;
            case 6:
                this.code = 6;
                break;
            case 7:
                this.code = 7;
                break;
            case 8:
                this.code = 8;
                break;
            case 9:
                this.code = 9;
                break;
            case 10:
                this.code = 10;
                break;
            case 11:
                this.code = 11;
                break;
            case 12:
                this.code = 12;
                break;
            case 13:
                this.code = 13;
                break;
            case 14:
                this.code = 14;
                break;
            case 15:
                this.code = 15;
                break;
            case 16:
                this.code = 16;
                break;
            case 17:
                this.code = 17;
                break;
            case 18:
                this.code = 18;
                break;
            default:
                this.code = 0;
                break;
        }
    }

    /**
     * Each typed constructor ignores its argument and only records which overload ran:
     * VariantMarker 21, ScreenAction 22, EWalletWalletService 23, ScreenSignal 24, ScreenEvent 25,
     * ScreenMessage 26, ScreenCommand 27, ScreenRoute 28, ScreenResult 29.
     */
    public NavigationTarget(VariantMarker param) {
        this.code = 21;
    }

    public NavigationTarget(EWalletWalletService entry) {
        this.code = 23;
    }

    public NavigationTarget(ScreenAction param) {
        this.code = 22;
    }

    public NavigationTarget(ScreenResult param) {
        this.code = 29;
    }

    public NavigationTarget(ScreenRoute param) {
        this.code = 28;
    }

    public NavigationTarget(ScreenSignal entry) {
        this.code = 24;
    }

    public NavigationTarget(ScreenEvent param) {
        this.code = 25;
    }

    public NavigationTarget(ScreenCommand param) {
        this.code = 27;
    }

    public NavigationTarget(ScreenMessage param) {
        this.code = 26;
    }

    /**
     * Java picks the overload from the static type at compile time. An argument typed as Object
     * lands here with 20, even if it is a ScreenEvent at runtime.
     */
    public NavigationTarget(Object param) {
        this.code = 20;
    }

    public static native CardScheme a(String route);

    public final native void b(Activity activity);

    @Override
    public final Koin getKoin() {
        // Every call returns the global Koin context, so lookups share the app-wide container, and
        // Koin must be started before any lookup.
        return GlobalContext.INSTANCE.get();
    }
}
