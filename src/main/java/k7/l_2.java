package k7;

// The options an app instance is created with.
public record l_2(String applicationId, String apiKey, String databaseUrl, String trackingId, String senderId,
        String storageBucket, String measurementId, String projectId) {
}
