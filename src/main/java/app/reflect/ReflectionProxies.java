/*
 * Helpers for Java dynamic proxies that forward interface calls to a target object. wrapHandler
 * wraps a target in a DelegatingHandler, and newProxy builds a proxy of one interface around a
 * handler. Each proxied call resolves a matching method through the target's class loader with
 * resolveMethod, then invokes it on the target. resolveMethod consults a static LruCache and
 * reports hits to a listener only when those statics are non-null.
 */
package app.reflect;

import android.os.Build;
import android.util.LruCache;
import android.util.Pair;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collection;
import java.util.function.Consumer;

public abstract class ReflectionProxies {
    private static LruCache cache;
    private static Consumer cacheListener;

    /**
     * A null handler yields null; the proxy implements only cls, is defined with this class's
     * loader, and is checked against cls by the cast.
     */
    public static Object newProxy(Class cls, InvocationHandler handler) {
        if (handler == null)
            return null;
        Class[] interfaces = new Class[]{cls};
        ClassLoader classLoader = ReflectionProxies.class.getClassLoader();
        return cls.cast(Proxy.newProxyInstance(classLoader, interfaces, handler));
    }


    /**
     * A flag matches directly, or on eng and userdebug builds also through its ":dev" form; for
     * example "beta" matches a collection holding only "beta:dev" on those builds alone.
     */
    public static boolean containsFlag(Collection collection, String flag) {
        if (collection.contains(flag))
            return true;

        return isDebugBuild() && collection.contains(flag + ":dev");
    }

    public static InvocationHandler wrapHandler(Object target) {
        if (target == null) {
            return null;
        }
        return new DelegatingHandler(target);
    }

    /**
     * Loads the declaring class by name through classLoader, initializing it, and returns its
     * declared method with the same name and parameter types.
     */
    public static Method resolveMethod(Method method, ClassLoader classLoader) throws ClassNotFoundException, NoSuchMethodException {
        if (cache != null) {
            Method cached = (Method) cache.get(new Pair(method, classLoader));
            // The listener receives true on a cache hit and false on a miss.
            if (cacheListener != null) {
                cacheListener.accept(cached != null);
            }

            if (cached != null)
                return cached;

        }
        Method resolvedMethod = Class.forName(
                method.getDeclaringClass().getName(), true, classLoader).getDeclaredMethod(
                method.getName(), method.getParameterTypes()
        );

        if (cache != null)
            cache.put(new Pair<>(method, classLoader), resolvedMethod);
        return resolvedMethod;
    }

    /**
     * The cast assumes the handler came from wrapHandler; any other handler type throws
     * ClassCastException.
     */
    public static Object unwrap(InvocationHandler invocationHandler) {
        return invocationHandler == null ? null : ((DelegatingHandler) invocationHandler).getTarget();
    }

    private static boolean isDebugBuild() {
        String buildType = android.os.Build.TYPE;

        return "eng".equals(buildType) || "userdebug".equals(buildType);
    }

    /**
     * Equality and hash follow the target, and a handler also equals its bare target, so wrapped
     * and unwrapped forms compare equal from this side.
     */
    private static class DelegatingHandler implements InvocationHandler {
        private final Object target;

        public DelegatingHandler(Object target) {
            this.target = target;
        }

        public Object getTarget() {
            return target;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }

            if (obj instanceof DelegatingHandler) {
                return target.equals(((DelegatingHandler) obj).target);
            }

            return target.equals(obj);
        }

        @Override
        public int hashCode() {
            return target.hashCode();
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            ClassLoader classLoader = target.getClass().getClassLoader();

            try {
                return resolveMethod(method, classLoader).invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Reflection failed for method " + method, e);
            }
        }
    }
}
