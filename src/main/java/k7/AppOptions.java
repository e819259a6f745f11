package k7;

// The options an app instance is created with; senderId may be null, then it is read from the app id.
public record AppOptions(String appId, String apiKey, String databaseUrl, String trackingId, String senderId,
        String storageBucket, String measurementId, String projectId) {
}
