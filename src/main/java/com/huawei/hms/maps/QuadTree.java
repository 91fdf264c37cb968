/*
 * A point quadtree indexes items by position inside a fixed rectangle. Items whose position lies
 * outside the root bounds are ignored. Each leaf keeps its items in an insertion-ordered set and
 * splits into four quadrants once it holds more than 50 items, unless it is already at depth 40.
 * Queries visit only the nodes that overlap the search area. Removal routes by position the same
 * way insertion does, so an item's position must not change between insert and remove, or the
 * search reaches the wrong leaf.
 */
package com.huawei.hms.maps;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * QuadTree
 */
public class QuadTree<T extends QuadTree.Item> {
    /**
     * Set of items.
     */
    private Set<T> items;

    /**
     * Sub-node.
     */
    private List<QuadTree<T>> children = null;

    /**
     * The area this node covers; its children divide it at midX and midY.
     */
    private final Bounds bounds;

    /**
     * Distance from the root. Without the depth cap, more than 50 items at one position would keep
     * splitting forever.
     */
    private final int depth;

    /**
     * Create a model.
     *
     * @param minX minimum x
     * @param maxX maximum x
     * @param minY minimum y
     * @param maxY maximum y
     */
    public QuadTree(double minX, double maxX, double minY, double maxY) {
        this(new Bounds(minX, maxX, minY, maxY));
    }

    /**
     * Create a model.
     *
     * @param minX minimum x
     * @param maxX maximum x
     * @param minY minimum y
     * @param maxY maximum y
     * @param depth depth
     */
    private QuadTree(double minX, double maxX, double minY, double maxY, int depth) {
        this(new Bounds(minX, maxX, minY, maxY), depth);
    }

    /**
     * Create a model based on the boundary.
     * @param bounds Boundary
     */
    public QuadTree(Bounds bounds) {
        this(bounds, 0);
    }

    private QuadTree(Bounds bounds, int depth) {
        this.bounds = bounds;
        this.depth = depth;
    }

    /**
     * Child order is 0 for low x and low y, 1 for high x and low y, 2 for low x and high y, and 3
     * for high x and high y. A coordinate equal to the midpoint goes to the high side. With bounds
     * 0..10, the point (5, 2) goes to child 1.
     */
    private void insertAt(double x, double y, T item) {
        if (this.children != null) {
            if (y < bounds.midY) {
                if (x < bounds.midX) {
                    this.children.get(0).insertAt(x, y, item);
                } else {
                    this.children.get(1).insertAt(x, y, item);
                }
            } else {
                if (x < bounds.midX) {
                    this.children.get(2).insertAt(x, y, item);
                } else {
                    this.children.get(3).insertAt(x, y, item);
                }
            }
            return;
        }

        if (items == null) {
            items = new LinkedHashSet<T>();
        }

        items.add(item);
        // The 51st item in a leaf triggers a split. At depth 40 the leaf simply keeps growing.
        if (items.size() > 50 && depth < 40) {
            split();
        }
    }

    private void collectInBounds(Bounds queryBounds, Collection<T> results) {
        // Prunes whole subtrees that do not overlap the query.
        if (!bounds.intersects(queryBounds)) {
            return;
        }

        if (this.children != null) {
            for (QuadTree<T> quad : children) {
                quad.collectInBounds(queryBounds, results);
            }
        } else if (items != null) {
            // When the query covers this leaf entirely, all of its items are added without
            // checking each position.
            if (queryBounds.contains(this.bounds)) {
                results.addAll(items);
            } else {
                for (T item : items) {
                    if (queryBounds.contains(item.getPosition())) {
                        results.add(item);
                    }
                }
            }
        }
    }

    private void split() {
        this.children = new ArrayList<QuadTree<T>>(4);
        this.children.add(
            new QuadTree<T>(bounds.minX, bounds.midX, bounds.minY, bounds.midY, depth + 1));
        this.children.add(
            new QuadTree<T>(bounds.midX, bounds.maxX, bounds.minY, bounds.midY, depth + 1));
        this.children.add(
            new QuadTree<T>(bounds.minX, bounds.midX, bounds.midY, bounds.maxY, depth + 1)
        );
        this.children.add(
            new QuadTree<T>(bounds.midX, bounds.maxX, bounds.midY, bounds.maxY, depth + 1));

        final Set<T> items = this.items;
        // The children are created and items cleared before reinserting. Because children is now
        // non-null, insertAt routes each item down to a child instead of back into this node.
        this.items = null;
        for (T item : items) {
            insertAt(item.getPosition().x, item.getPosition().y, item);
        }
    }

    /**
     * Follows the same quadrant routing as insertAt. It returns false when the target leaf never
     * received any item.
     */
    private boolean removeAt(double x, double y, T item) {
        if (this.children != null) {
            QuadTree<T> tree;
            if (y < bounds.midY) {
                if (x < bounds.midX) {
                    tree = this.children.get(0);
                } else {
                    tree = this.children.get(1);
                }
            } else {
                if (x < bounds.midX) {
                    tree = this.children.get(2);
                } else {
                    tree = this.children.get(3);
                }
            }
            return tree.removeAt(x, y, item);
        }
        if (items == null) {
            return false;
        }
        return items.remove(item);
    }

    /**
     * Search the given boundary.
     *
     * @param searchBounds boundary area
     * @return Return the items whose positions lie within the boundary.
     */
    public Collection<T> query(Bounds searchBounds) {
        // Each call returns a new list.
        final Collection<T> results = new ArrayList<T>();
        collectInBounds(searchBounds, results);
        return results;
    }

    /**
     * clear.
     */
    public void clear() {
        // Dropping the children discards the whole subtree. After a split the root's own set is
        // already null, so nothing else remains.
        children = null;
        if (items != null) {
            items.clear();
        }
    }

    /**
     * insert.
     */
    public void insert(T item) {
        final Point point = item.getPosition();
        // Items positioned outside the root bounds are silently not stored.
        if (bounds.contains(point.x, point.y)) {
            insertAt(point.x, point.y, item);
        }
    }

    /**
     * Remove item.
     */
    public boolean remove(T item) {
        final Point point = item.getPosition();
        // Such items could never have been stored, so false is returned without searching.
        if (bounds.contains(point.x, point.y)) {
            return removeAt(point.x, point.y, item);
        }
        return false;
    }

    /**
     * Item.
     */
    public interface Item {
        /**
         * Get the position of the item.
         * @return Return the position.
         */
        Point getPosition();
    }
}
