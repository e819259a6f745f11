package shared;

// Describes one media load; its listeners take it but read nothing from it yet.
public final class LoadInfo {
}
