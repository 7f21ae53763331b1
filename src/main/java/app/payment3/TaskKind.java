/*
 * Two task kinds, each with a fixed integer code: WORK is 8 and ENQUEUE is 9.
 */
package app.payment3;

public enum TaskKind {

    WORK(8),
    ENQUEUE(9);

    int code;

    TaskKind(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

}
