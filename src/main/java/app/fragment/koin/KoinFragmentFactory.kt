/*
 * Builds fragments by first asking the koin field, or GlobalKoin's container when that field is
 * null, for an instance of the named class. Only when that lookup yields null does it call the
 * class's public no-argument constructor. Reflective failures there are rethrown as
 * Fragment.InstantiationException, with the original exception as cause.
 */
package app.fragment.koin

import app.di2.KoinHolder
import app.payment3.StringHelper
import app.container.GlobalKoin
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import java.lang.reflect.InvocationTargetException

class KoinFragmentFactory(@JvmField val koin: c9.a_2?) : FragmentFactory(), KoinHolder {
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        // Resolves with this class's own loader, not the classLoader argument, and a
        // ClassNotFoundException escapes unwrapped.
        val c = Class.forName(className)
        val kotlinClass = c.kotlin
        val b = koin
        val existing = if (b != null) {
            // A non-null result that is not a Fragment fails this cast with ClassCastException.
            b.c(null, kotlinClass, null) as Fragment?
        } else {
            GlobalKoin.get().a_4.d.c(null, kotlinClass, null) as Fragment?
        }
        return existing ?: try {
            // Uses the classLoader argument, unlike the lookup above.
            loadFragmentClass(classLoader, className).getConstructor().newInstance() as Fragment
        } catch (e: InstantiationException) {
            throw Fragment.InstantiationException(
                StringHelper.concatStrings("Unable to instantiate fragment ", className, ": make sure class name exists, is public, and has an empty constructor that is public"),
                e
            )
        } catch (e: IllegalAccessException) {
            throw Fragment.InstantiationException(
                StringHelper.concatStrings("Unable to instantiate fragment ", className, ": make sure class name exists, is public, and has an empty constructor that is public"),
                e
            )
        } catch (e: NoSuchMethodException) {
            throw Fragment.InstantiationException(
                StringHelper.concatStrings("Unable to instantiate fragment ", className, ": could not find Fragment constructor"),
                e
            )
        } catch (e: InvocationTargetException) {
            throw Fragment.InstantiationException(
                StringHelper.concatStrings("Unable to instantiate fragment ", className, ": calling Fragment constructor caused an exception"),
                e
            )
        }
    }
    /**
     * Always returns the global container, even when a koin instance was passed to the
     * constructor.
     */
    override fun getKoin(): R8.a_2 = GlobalKoin.get()
}
