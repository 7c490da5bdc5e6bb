// Stand-in for Forge's net.minecraftforge.common.util.LazyOptional: an optional whose value is made by
// its supplier on first use and then kept.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    private final Supplier<? extends T> supplier;
    private T value;
    private boolean resolved;

    private LazyOptional(Supplier<? extends T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(Supplier<T> instanceSupplier) {
        return instanceSupplier == null ? empty() : new LazyOptional<>(instanceSupplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() {
        return (LazyOptional<T>) EMPTY;
    }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    private synchronized T getValue() {
        if (!resolved && supplier != null) {
            value = supplier.get();
            resolved = true;
        }
        return value;
    }

    /**
     * This stub calls the supplier and counts a null result as absent; Forge's isPresent only
     * checks that a supplier is set and the optional is still valid, without calling the supplier.
     */
    public boolean isPresent() {
        return supplier != null && getValue() != null;
    }

    public Optional<T> resolve() {
        return supplier == null ? Optional.empty() : Optional.ofNullable(getValue());
    }

    public T orElse(T other) {
        T v = supplier == null ? null : getValue();
        return v != null ? v : other;
    }

    /** A lazy optional of the mapped value (mapped on first use), or empty when this one is. */
    public <U> LazyOptional<U> map(Function<? super T, ? extends U> mapper) {
        return isPresent() ? LazyOptional.of(() -> mapper.apply(getValue())) : empty();
    }

    public <X extends Throwable> T orElseThrow(Supplier<? extends X> exceptionSupplier) throws X {
        T v = supplier == null ? null : getValue();
        if (v == null) throw exceptionSupplier.get();
        return v;
    }
}
