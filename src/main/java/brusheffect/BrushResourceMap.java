package brusheffect;

public class BrushResourceMap {
}
