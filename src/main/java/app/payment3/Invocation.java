package app.payment3;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * 表示一次方法调用过程
 * 包含被调用的方法method 以及其对应的参数
 * **/
public final class Invocation {
    private final Method method;
    private final List<?> arguments;

    public Invocation(Method method, List<?> arguments) {
        this.method = method;
        this.arguments = Collections.unmodifiableList(arguments);
    }

    public static Invocation of(Method method, List<?> arguments) {
        Objects.requireNonNull(method, "method == null");
        Objects.requireNonNull(arguments, "arguments == null");
        arguments = new ArrayList<>(arguments);
        return new Invocation(method, arguments);
    }
    @Override public String toString() {
        return String.format("", method.getDeclaringClass().getName(), method.getName(),
                arguments);
    }
    public List<?> getArguments() {
        return arguments;
    }
    public Method getMethod() {
        return method;
    }
}
