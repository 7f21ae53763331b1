/*
 * Contract for any object that can return its R8.a_2 instance through getKoin.
 */
package app.di2;

public interface KoinHolder {
    R8.a_2 getKoin();
}
