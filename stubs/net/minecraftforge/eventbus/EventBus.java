// Stand-in for Forge's event bus implementation (net.minecraftforge.eventbus.EventBus): a small working bus.
// - register(Class): the class's static @SubscribeEvent methods; register(Object): its instance ones.
//   A listener whose parameter is a parameterised GenericEvent (AttachCapabilitiesEvent<Level>) only
//   receives events whose getGenericType() is that type argument.
// - addListener(Consumer<T>): a consumer class declaring Consumer<X> is resolved by reflection; for a
//   lambda or method reference (whose type argument is erased) the bus calls it and, if the call fails
//   with the ClassCastException raised by the lambda's own parameter cast (no frame between the lambda
//   and this bus), remembers that event class as not handled by it. A ClassCastException thrown inside
//   the listener's body is rethrown.
// - post(Event): delivers to listeners in registration order (a listener for a superclass receives
//   subclasses); once an event is cancelled no later listener receives it; returns isCanceled().
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        List<Listener> found = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (!m.isAnnotationPresent(SubscribeEvent.class)) continue;
                boolean isStatic = Modifier.isStatic(m.getModifiers());
                if (isStatic != isClass) {
                    throw new IllegalArgumentException("@SubscribeEvent method " + m + (isClass
                            ? " must be static: register() was called with a class"
                            : " must not be static: register() was called with an object"));
                }
                if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                    throw new IllegalArgumentException("@SubscribeEvent method " + m + " must take exactly one Event parameter");
                }
                m.setAccessible(true);
                found.add(new MethodListener(isClass ? null : target, m));
            }
            if (isClass) break; // static listeners: only the class itself
        }
        // A target with no @SubscribeEvent methods adds no listener; Forge 1.20.1's bus does not complain.
        listeners.addAll(found);
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        listeners.add(new ConsumerListener(consumer));
    }

    @Override
    public boolean post(Event event) {
        // Plain registration order: priority and receiveCanceled are ignored here, while Forge's
        // bus sorts listeners by EventPriority and still delivers a cancelled event to listeners
        // that set receiveCanceled.
        for (Listener listener : listeners) {
            if (event.isCanceled()) break;
            listener.dispatch(event);
        }
        return event.isCanceled();
    }

    private interface Listener {
        void dispatch(Event event);
    }

    private static final class MethodListener implements Listener {
        private final Object target;
        private final Method method;
        private final Class<?> eventType;
        private final Type genericFilter;

        MethodListener(Object target, Method method) {
            this.target = target;
            this.method = method;
            this.eventType = method.getParameterTypes()[0];
            Type filter = null;
            Type param = method.getGenericParameterTypes()[0];
            if (GenericEvent.class.isAssignableFrom(eventType) && param instanceof ParameterizedType pt) {
                Type arg = pt.getActualTypeArguments()[0];
                if (arg instanceof ParameterizedType apt) arg = apt.getRawType();
                if (!(arg instanceof WildcardType)) filter = arg;
            }
            this.genericFilter = filter;
        }

        @Override
        public void dispatch(Event event) {
            if (!eventType.isInstance(event)) return;
            if (genericFilter != null && ((GenericEvent<?>) event).getGenericType() != genericFilter) return;
            try {
                method.invoke(target, event);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException re) throw re;
                if (cause instanceof Error err) throw err;
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static final class ConsumerListener implements Listener {
        private final Consumer<Event> consumer;
        private final Class<?> declaredType; // null when erased (lambda / method reference)
        private final Set<Class<?>> accepted = ConcurrentHashMap.newKeySet();
        private final Set<Class<?>> rejected = ConcurrentHashMap.newKeySet();

        @SuppressWarnings("unchecked")
        ConsumerListener(Consumer<?> consumer) {
            this.consumer = (Consumer<Event>) consumer;
            this.declaredType = declaredEventType(consumer.getClass());
        }

        private static Class<?> declaredEventType(Class<?> c) {
            for (; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Type t : c.getGenericInterfaces()) {
                    if (t instanceof ParameterizedType pt && pt.getRawType() == Consumer.class) {
                        Type arg = pt.getActualTypeArguments()[0];
                        if (arg instanceof ParameterizedType apt) arg = apt.getRawType();
                        if (arg instanceof Class<?> cls) return cls;
                    }
                }
            }
            return null;
        }

        @Override
        public void dispatch(Event event) {
            if (declaredType != null) {
                if (declaredType.isInstance(event)) consumer.accept(event);
                return;
            }
            Class<?> eventClass = event.getClass();
            if (rejected.contains(eventClass)) return;
            if (accepted.contains(eventClass)) {
                consumer.accept(event);
                return;
            }
            try {
                consumer.accept(event);
                accepted.add(eventClass);
            } catch (ClassCastException e) {
                if (!isParameterCast(e)) throw e;
                rejected.add(eventClass);
            }
        }

        /** True when the exception comes from the lambda's parameter cast, right below this dispatch method. */
        private static boolean isParameterCast(ClassCastException e) {
            StackTraceElement[] st = e.getStackTrace();
            int i = 0;
            while (i < st.length && st[i].getClassName().contains("$$Lambda")) i++;
            return i < st.length && st[i].getClassName().equals(ConsumerListener.class.getName())
                    && st[i].getMethodName().equals("dispatch");
        }
    }
}
