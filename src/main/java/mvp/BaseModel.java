package mvp;

/**
 * Marker for the MVP models: each <X>Contract$Model extends it, and the MVP base activities and
 * fragments create their model from this bound.
 */
public interface BaseModel {
}
