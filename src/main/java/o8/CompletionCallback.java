package o8;

import kotlin.jvm.functions.Function1;

// A completion callback taking the outcome.
public interface CompletionCallback extends Function1 {
}
