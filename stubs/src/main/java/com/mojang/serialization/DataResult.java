// Stand-in for DataFixerUpper's com.mojang.serialization.DataResult.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.*;

/** A decoded or encoded value, or an error message. */
public sealed interface DataResult<R> permits DataResult.Success, DataResult.Error {
    static <R> DataResult<R> success(R result) { return new Success<>(result); }
    static <R> DataResult<R> error(Supplier<String> message) { return new Error<>(message); }

    default Optional<Error<R>> error() { return this instanceof Error<R> e ? Optional.of(e) : Optional.empty(); }
    default boolean isSuccess() { return this instanceof Success; }
    default boolean isError() { return this instanceof Error; }

    default <R2> DataResult<R2> map(Function<? super R, ? extends R2> function) {
        return flatMap(value -> success(function.apply(value)));
    }

    default <R2> DataResult<R2> flatMap(Function<? super R, ? extends DataResult<R2>> function) {
        // An error here holds only its message, without the partial value or lifecycle that
        // DataFixerUpper's errors carry, so none is passed on.
        return this instanceof Success<R> s ? function.apply(s.value()) : error(((Error<R>) this).messageSupplier());
    }

    /** Combines two results; the errors of both are joined with "; ". */
    default <R2, S> DataResult<S> apply2(BiFunction<R, R2, S> function, DataResult<R2> second) {
        if (this instanceof Error<R> e) {
            return error(() -> second instanceof Error<R2> f ? e.message() + "; " + f.message() : e.message());
        }
        return second.map(value -> function.apply(getOrThrow(), value));
    }

    default R getOrThrow() { return getOrThrow(IllegalStateException::new); }

    default <E extends Throwable> R getOrThrow(Function<String, E> exceptionSupplier) throws E {
        if (this instanceof Error<R> e) throw exceptionSupplier.apply(e.message());
        return ((Success<R>) this).value();
    }

    /** A value. */
    record Success<R>(R value) implements DataResult<R> {}

    /** A failure. */
    record Error<R>(Supplier<String> messageSupplier) implements DataResult<R> {
        public String message() { return messageSupplier.get(); }
    }
}
