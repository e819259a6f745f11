package app.results

// A fetched value for a response handler.
class FetchResult(val value: Any?)
