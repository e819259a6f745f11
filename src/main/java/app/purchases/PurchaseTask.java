/*
 * Runs one of three unrelated jobs on whatever thread executes it, chosen by kind, with the five
 * Object slots cast to the types that job needs. Kind 0 groups fetched store products by key and
 * either hands the grouped map to the request or first queries the keys that got no product as
 * in-app products. Kind 1 handles one billing setup result per shared AtomicBoolean: the first
 * result checks the requested features, reports a Boolean through the callback and ends the
 * connection, and later results are only logged. Every other kind initializes a named app, runs a
 * handler on the plugin's thread pool and completes the caller's TaskCompletionSource with the
 * result or the exception.
 */
package app.purchases;

import a2.f1_2;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import ea.StoreProduct;

import i8.ProductFetcher;

import io.flutter.plugins.firebase.core.FlutterFirebasePlugin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.CollectionsKt;

import app.store.LogLevel;
import app.store.Logger2;
import app.store.ProductType;
import app.store.SetupHandledMessage;

import tb.AppHandlerTask;

import diagnostics.Diagnostics;
import diagnostics.ErrorCode;
import diagnostics.ErrorCodeSwitchMap;
import diagnostics.LogConfig;

public final class PurchaseTask implements Runnable {
  /**
   * Selects the job: 0 for product grouping, 1 for the billing feature check, and any other value
   * for app initialization, so an unexpected number falls through to the initialization path.
   */
  public final int kind;
  /**
   * The five slots below have no fixed type; run() casts them by kind, so the constructor
   * arguments must match the job or run() throws ClassCastException.
   */
  public final Object primary;
  public final Object secondary;
  public final Object tertiary;
  public final Object callback;
  public final Object extra;

  /**
   * Takes kind last, after the five slots, in the same order that run() reads them.
   */
  public PurchaseTask(Object primary, Object secondary, Object tertiary, Object callback, Object extra, int kind) {
    this.kind = kind;
    this.primary = primary;
    this.secondary = secondary;
    this.tertiary = tertiary;
    this.callback = callback;
    this.extra = extra;
  }

  @Override
  public final void run() {
    // The kind selects which of the bundled tasks this instance runs.
    switch (this.kind) {
      case 0: {
        // For kind 0 the slots are, in order, the fetched products, the requested keys, the
        // fetcher, the request and the error receiver.
        Iterable storeProducts = (List) this.primary;
        LinkedHashSet existingKeys = (LinkedHashSet) this.secondary;
        ProductFetcher productFetcher = (ProductFetcher) this.tertiary;
        PurchaseRequest request = (PurchaseRequest) this.callback;
        c9.ProductsErrorReceiver onError = (c9.ProductsErrorReceiver) this.extra;
        // Groups the products by their key.
        LinkedHashMap productsByKey = new LinkedHashMap<>();
        // Keeps first-seen key order and product order within each key; for example A1 and A2 with
        // key "a" and B1 with key "b" give {a: [A1, A2], b: [B1]}.
        for (Object element : storeProducts) {
          String key = ((StoreProduct) element).key().id();
          Object group = productsByKey.get(key);
          if (group == null) {
            group = new ArrayList<>();
            productsByKey.put(key, group);
          }
          ((List) group).add(element);
        }

        // A shallow copy of the grouped map, so both maps share the same lists.
        LinkedHashMap productsForRequest = new LinkedHashMap<>(productsByKey);
        // Keys that got no product are queried again as in-app products.
        Set missingKeys = CollectionsKt.subtract(existingKeys, productsForRequest.keySet());
        // If every key got a product, the map goes straight to the request. Otherwise the map and
        // request travel with the follow-up query, and failures go to the handler along with
        // onError.
        if (!missingKeys.isEmpty()) {
          // The response callback receives the fetcher, the partly filled map and the request, so
          // the request is invoked only from that callback on this path.
          productFetcher.billing.queryProducts(ProductType.INAPP, missingKeys, new PurchaseResponseCallback(productFetcher, productsForRequest, request, 0), new PurchaseErrorHandler(onError, 0));
        } else {
          // Also reached when no keys were requested, since an empty key set leaves nothing
          // missing.
          request.invoke(productsForRequest);
        }

        return;
      }
      case 1: {
        // For kind 1 the slots are the shared handled flag, the setup result, the Boolean
        // callback, the billing client and the features to check.
        AtomicBoolean groupHandled = (AtomicBoolean) this.primary;
        o4.BillingResult billingResult = (o4.BillingResult) this.secondary;
        f1_2 callback = (f1_2) this.tertiary;
        o4.BillingClient billingClient = (o4.BillingClient) this.callback;
        ArrayList features = (ArrayList) this.extra;
        // Starts true so an empty feature list reports true.
        boolean allFeaturesSupported = true;
        // Only the first result is handled; a repeated one is only logged.
        if (groupHandled.getAndSet(true)) {
          ErrorCode logIntent = ErrorCode.GOOGLE_ERROR;
          SetupHandledMessage messageSupplier = new SetupHandledMessage(logIntent, billingResult, 0);
          Logger2 logger;
          String prefix;
          String message;
          // The log intent is fixed, so the case taken depends only on its mapped value; any value
          // outside 1 to 14 logs nothing.
          switch (ErrorCodeSwitchMap.ERROR_CODE_ORDINALS[logIntent.ordinal()]) {
            // Debug cases set prefix and message and break to the single debug call after the
            // switch; every other case logs in place and returns, so prefix and message are always
            // assigned when that call is reached.
            case 1: {
              LogLevel level = LogLevel.DEBUG;
              logger = Diagnostics.logger;
              // A level is logged only when it is at or above the configured minimum; the message
              // supplier is invoked only then, so the text is built only when it will be written.
              if (LogConfig.minLevel.compareTo(level) <= 0) {
                prefix = "[Purchases] - " + level.name();
                message = messageSupplier.invoke();
                break;
              }
              return;
            }
            case 2:
              // Error cases skip the minimum-level check and always log.
              Diagnostics.logger.error(messageSupplier.invoke(), null);
              return;
            case 3: {
              LogLevel level = LogLevel.WARN;
              Logger2 warnLogger = Diagnostics.logger;
              if (LogConfig.minLevel.compareTo(level) <= 0) {
                warnLogger.warn("[Purchases] - " + level.name(), messageSupplier.invoke());
              }
              return;
            }
            case 4: {
              LogLevel level = LogLevel.INFO;
              Logger2 infoLogger = Diagnostics.logger;
              if (LogConfig.minLevel.compareTo(level) <= 0) {
                infoLogger.info("[Purchases] - " + level.name(), messageSupplier.invoke());
              }
              return;
            }
            case 5: {
              LogLevel level = LogLevel.DEBUG;
              logger = Diagnostics.logger;
              if (LogConfig.minLevel.compareTo(level) <= 0) {
                prefix = "[Purchases] - " + level.name();
                message = messageSupplier.invoke();
                break;
              }
              return;
            }
            case 6:
              Diagnostics.logger.error(messageSupplier.invoke(), null);
              return;
            case 7: {
              LogLevel level = LogLevel.INFO;
              Logger2 infoLogger = Diagnostics.logger;
              if (LogConfig.minLevel.compareTo(level) <= 0) {
                infoLogger.info("[Purchases] - " + level.name(), messageSupplier.invoke());
              }
              return;
            }
            case 8: {
              LogLevel level = LogLevel.DEBUG;
              logger = Diagnostics.logger;
              if (LogConfig.minLevel.compareTo(level) <= 0) {
                prefix = "[Purchases] - " + level.name();
                message = messageSupplier.invoke();
                break;
              }
              return;
            }
            case 9: {
              LogLevel level = LogLevel.DEBUG;
              logger = Diagnostics.logger;
              if (LogConfig.minLevel.compareTo(level) <= 0) {
                prefix = "[Purchases] - " + level.name();
                message = messageSupplier.invoke();
                break;
              }
              return;
            }
            case 10: {
              LogLevel level = LogLevel.WARN;
              Logger2 warnLogger = Diagnostics.logger;
              if (LogConfig.minLevel.compareTo(level) <= 0) {
                warnLogger.warn("[Purchases] - " + level.name(), messageSupplier.invoke());
              }
              return;
            }
            case 11: {
              LogLevel level = LogLevel.WARN;
              Logger2 warnLogger = Diagnostics.logger;
              if (LogConfig.minLevel.compareTo(level) <= 0) {
                warnLogger.warn("[Purchases] - " + level.name(), messageSupplier.invoke());
              }
              return;
            }
            case 12:
              Diagnostics.logger.error(messageSupplier.invoke(), null);
              return;
            case 13: {
              LogLevel level = LogLevel.WARN;
              Logger2 warnLogger = Diagnostics.logger;
              if (LogConfig.minLevel.compareTo(level) <= 0) {
                warnLogger.warn("[Purchases] - " + level.name(), messageSupplier.invoke());
              }
              return;
            }
            case 14:
              Diagnostics.logger.error(messageSupplier.invoke(), null);
              return;
            default:
              return;
          }

          // Reached only from the debug cases that passed the level check.
          logger.debug(prefix, message);
        } else {
          try {
            // A nonzero result reports false without checking any feature. endConnection() runs on
            // both paths, after the callback here and before it in the feature path.
            if (billingResult.responseCode != 0) {
              callback.e(Boolean.FALSE);
              billingClient.endConnection();
            } else {
              // Reports whether every requested feature is supported.
              for (Object feature : features) {
                // Stops at the first unsupported feature; with features [X, Y], where X answers 0
                // and Y answers nonzero, the loop breaks at Y and the callback gets false.
                if (billingClient.isFeatureSupported(((ea.BillingFeature) feature).name()).responseCode != 0) {
                  allFeaturesSupported = false;
                  break;
                }
              }
              billingClient.endConnection();
              callback.e(allFeaturesSupported);
            }
          } catch (IllegalArgumentException exception) {
            ErrorCode logIntent = ErrorCode.GOOGLE_ERROR;
            b9.FeatureCheckMessage messageSupplier = new b9.FeatureCheckMessage(logIntent, exception, 2);
            // Uses the same case layout as the repeat-result logging above, except that every case
            // breaks so that false is reported afterwards.
            switch (ErrorCodeSwitchMap.ERROR_CODE_ORDINALS[logIntent.ordinal()]) {
              case 1: {
                LogLevel level = LogLevel.DEBUG;
                Logger2 logger = Diagnostics.logger;
                if (LogConfig.minLevel.compareTo(level) <= 0) {
                  logger.debug("[Purchases] - " + level.name(), messageSupplier.invoke());
                }
                break;
              }
              case 2:
                Diagnostics.logger.error(messageSupplier.invoke(), null);
                break;
              case 3: {
                LogLevel level = LogLevel.WARN;
                Logger2 logger = Diagnostics.logger;
                if (LogConfig.minLevel.compareTo(level) <= 0) {
                  logger.warn("[Purchases] - " + level.name(), messageSupplier.invoke());
                }
                break;
              }
              case 4: {
                LogLevel level = LogLevel.INFO;
                Logger2 logger = Diagnostics.logger;
                if (LogConfig.minLevel.compareTo(level) <= 0) {
                  logger.info("[Purchases] - " + level.name(), messageSupplier.invoke());
                }
                break;
              }
              case 5: {
                LogLevel level = LogLevel.DEBUG;
                Logger2 logger = Diagnostics.logger;
                if (LogConfig.minLevel.compareTo(level) <= 0) {
                  logger.debug("[Purchases] - " + level.name(), messageSupplier.invoke());
                }
                break;
              }
              case 6:
                Diagnostics.logger.error(messageSupplier.invoke(), null);
                break;
              case 7: {
                LogLevel level = LogLevel.INFO;
                Logger2 logger = Diagnostics.logger;
                if (LogConfig.minLevel.compareTo(level) <= 0) {
                  logger.info("[Purchases] - " + level.name(), messageSupplier.invoke());
                }
                break;
              }
              case 8: {
                LogLevel level = LogLevel.DEBUG;
                Logger2 logger = Diagnostics.logger;
                if (LogConfig.minLevel.compareTo(level) <= 0) {
                  logger.debug("[Purchases] - " + level.name(), messageSupplier.invoke());
                }
                break;
              }
              case 9: {
                LogLevel level = LogLevel.DEBUG;
                Logger2 logger = Diagnostics.logger;
                if (LogConfig.minLevel.compareTo(level) <= 0) {
                  logger.debug("[Purchases] - " + level.name(), messageSupplier.invoke());
                }
                break;
              }
              case 10: {
                LogLevel level = LogLevel.WARN;
                Logger2 logger = Diagnostics.logger;
                if (LogConfig.minLevel.compareTo(level) <= 0) {
                  logger.warn("[Purchases] - " + level.name(), messageSupplier.invoke());
                }
                break;
              }
              case 11: {
                LogLevel level = LogLevel.WARN;
                Logger2 logger = Diagnostics.logger;
                if (LogConfig.minLevel.compareTo(level) <= 0) {
                  logger.warn("[Purchases] - " + level.name(), messageSupplier.invoke());
                }
                break;
              }
              case 12:
                Diagnostics.logger.error(messageSupplier.invoke(), null);
                break;
              case 13: {
                LogLevel level = LogLevel.WARN;
                Logger2 logger = Diagnostics.logger;
                if (LogConfig.minLevel.compareTo(level) <= 0) {
                  logger.warn("[Purchases] - " + level.name(), messageSupplier.invoke());
                }
                break;
              }
              case 14:
                Diagnostics.logger.error(messageSupplier.invoke(), null);
                break;
              default:
                break;
            }
            // Runs after logging whatever case was taken, so the callback receives false even when
            // nothing was logged.
            callback.e(Boolean.FALSE);
          }
        }

        return;
      }
      default: {
        // For other kinds the slots are the context, the app options message, the app name, the
        // caller's completion source and the handler.
        Context context = (Context) this.primary;
        ub.AppOptionsMessage options = (ub.AppOptionsMessage) this.secondary;
        String name = (String) this.tertiary;
        TaskCompletionSource appTaskCompletionSource = (TaskCompletionSource) this.callback;
        ub.AppHandler handler = (ub.AppHandler) this.extra;

        try {
          if (context == null) {
            // Thrown inside the try, so a missing context fails the caller's task rather than
            // escaping run().
            throw new IllegalStateException("FlutterFirebaseCorePlugin is not attached to an engine");
          }
          String apiKey = options.apiKey;
          // Both required values throw IllegalArgumentException when null or empty, and that also
          // ends in the caller's task failing.
          Preconditions.checkNotEmpty(apiKey, "ApiKey must be set.");
          String applicationId = options.appId;
          Preconditions.checkNotEmpty(applicationId, "ApplicationId must be set.");
          k7.AppOptions appOptions = new k7.AppOptions(applicationId, apiKey, options.databaseURL, options.trackingId,
              options.messagingSenderId, options.storageBucket, null, options.projectId);

          try {
            // Prepared before app initialization so that this worker thread has a looper.
            Looper.prepare();
          } catch (Exception ignored) {
            // The thread may already have a looper.
          }

          String authDomain = options.authDomain;
          // Records the auth domain under the app name before initialization; without one, nothing
          // is stored for that name.
          if (authDomain != null) {
            Map<String, String> customAuthDomain = FlutterFirebasePlugin.customAuthDomain;
            customAuthDomain.put(name, authDomain);
          }

          k7.InitializedApp app = k7.InitializedApp.initialize(context, name, appOptions);
          // Runs the handler on the plugin's pool and waits for its result.
          TaskCompletionSource source = new TaskCompletionSource<>();
          // The handler receives the new app and a fresh source; the wait below ends only when
          // that source completes.
          FlutterFirebasePlugin.cachedThreadPool.execute(new AppHandlerTask(app, source, handler));
          Task task = source.getTask();
          // Tasks.await blocks this thread until the task finishes, must not run on the main
          // thread, and rethrows a failed task's error wrapped in ExecutionException.
          appTaskCompletionSource.setResult(Tasks.await(task));
        } catch (Exception exception) {
          // Catches only Exception, so validation failures, initialization failures and wait
          // failures all complete the caller's task exactly once with the failure.
          appTaskCompletionSource.setException(exception);
        }
        return;
      }
    }
  }
}
