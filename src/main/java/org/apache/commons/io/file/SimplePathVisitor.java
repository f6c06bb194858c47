package org.apache.commons.io.file;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.util.Objects;

import org.apache.commons.io.build.AbstractSupplier;
import org.apache.commons.io.function.IOBiFunction;

/**
 * Maintains a base implementation for {@link PathVisitor}, in particular for {@link #visitFileFailed(Path, IOException)}.
 */
public abstract class SimplePathVisitor extends SimpleFileVisitor<Path> implements PathVisitor {

    /**
     * Builds instances of a sub-type of {@link SimplePathVisitor}. To be implemented by client.
     * <p>
     * This builder implements a visitFileFailed function that delegates to the given {@link IOBiFunction}.
     * </p>
     *
     * @param <T> the produced type which is normally the outer type.
     * @param <B> the builder type which is normally a sub-type of AbstractBuilder.
     */
    protected abstract static class AbstractBuilder<T, B extends AbstractSupplier<T, B>> extends AbstractSupplier<T, B> {

        /**
         * This stays null until it is set; the visitor constructor treats null as the default
         * behaviour.
         */
        private IOBiFunction<Path, IOException, FileVisitResult> visitFileFailedFunction;

        public AbstractBuilder() {
        }

        /**
         * Sets the function to apply on {@link #visitFileFailed(Path, IOException)}.
         *
         * @param visitFileFailedFunction the function to apply on {@link #visitFileFailed(Path, IOException)}.
         * @return {@code this} instance.
         */
        public B setVisitFileFailedFunction(final IOBiFunction<Path, IOException, FileVisitResult> visitFileFailedFunction) {
            this.visitFileFailedFunction = visitFileFailedFunction;
            // asThis returns the builder typed as B, so chained setters keep the subtype.
            return asThis();
        }

        /**
         * Gets the function to apply on {@link #visitFileFailed(Path, IOException)}.
         *
         * @return the function to apply on {@link #visitFileFailed(Path, IOException)}.
         */
        IOBiFunction<Path, IOException, FileVisitResult> getVisitFileFailedFunction() {
            return visitFileFailedFunction;
        }

    }

    /** The function to delegate {@link #visitFileFailed(Path, IOException)}. */
    private final IOBiFunction<Path, IOException, FileVisitResult> visitFileFailedFunction;

    /**
     * Constructs a new instance that delegates to {@link SimpleFileVisitor#visitFileFailed(Object, IOException)}.
     */
    protected SimplePathVisitor() {
        // This delegates to SimpleFileVisitor, which rethrows the exception, so a failure ends the
        // walk.
        visitFileFailedFunction = (p, e) -> super.visitFileFailed(p, e);
    }

    SimplePathVisitor(final AbstractBuilder<?, ?> builder) {
        // If no function was set on the builder, the default rethrow behaviour is used, so
        // builders do not need to set one.
        this.visitFileFailedFunction = builder.getVisitFileFailedFunction() != null ? builder.getVisitFileFailedFunction()
                : (p, e) -> super.visitFileFailed(p, e);
    }

    /**
     * Constructs a new instance that delegates to the given {@link IOBiFunction} for
     * {@link #visitFileFailed(Path, IOException)}.
     *
     * @param visitFileFailedFunction the function to delegate {@link #visitFileFailed(Path, IOException)}.
     */
    protected SimplePathVisitor(final IOBiFunction<Path, IOException, FileVisitResult> visitFileFailedFunction) {
        // A null function fails here when the visitor is built, rather than at the first failed
        // visit.
        this.visitFileFailedFunction = Objects.requireNonNull(visitFileFailedFunction, "visitFileFailedFunction");
    }

    @Override
    public FileVisitResult visitFileFailed(final Path file, final IOException exc) throws IOException {
        // The stored function's result decides whether the walk continues, skips, or stops.
        return visitFileFailedFunction.apply(file, exc);
    }

}
