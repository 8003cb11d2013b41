/*
 * Serves a fixed tree from a root-node list and a path-to-node map, both given at construction.
 * Only references are stored, so later changes to either one show through, and getNode is a direct
 * map lookup.
 */
package o;

import java.util.List;
import java.util.Map;

public final class MapTreeSource implements TreeSource {
    private final List<TreeNode> rootNodes;
    private final Map<String, NamedTreeNode> nodesByName;

    public MapTreeSource(List<TreeNode> roots, Map<String, NamedTreeNode> nodesByName) {
        this.rootNodes = roots;
        this.nodesByName = nodesByName;
    }

    @Override
    public final List<TreeNode> getRootNodes() {
        return rootNodes;
    }

    @Override
    public final NamedTreeNode getNode(String path) {
        return nodesByName.get(path);
    }
}
