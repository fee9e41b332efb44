package journeymap.common.util;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.FullChunkStatus;
import net.minecraft.world.level.ChunkPos;

import org.jetbrains.annotations.Nullable;

/**
 * Turns a set of chunk positions with a load status into outline polygons, one list per status,
 * for drawing loaded areas on the map.
 */
public class LoadedChunksToPoints {
    /**
     * Entries whose status has no bucket are skipped. The iterable is locked while read, so a
     * writer that locks the same object cannot change it mid-walk.
     */
    public static PolygonData recalculateChunks(Iterable<ChunkStatusEntry> entries) {
        Map<FullChunkStatus, Multimap<ChunkPos, ChunkPos>> statusMap = new HashMap<>();
        statusMap.put(FullChunkStatus.FULL, HashMultimap.create());
        statusMap.put(FullChunkStatus.BLOCK_TICKING, HashMultimap.create());
        statusMap.put(FullChunkStatus.ENTITY_TICKING, HashMultimap.create());
        statusMap.put(FullChunkStatus.INACCESSIBLE, HashMultimap.create());

        // collect the outline edges of every chunk, bucketed by their status
        synchronized (entries) {
            for (ChunkStatusEntry entry : entries) {
                ChunkPos chunk = entry.pos();
                FullChunkStatus status = entry.status();
                Multimap<ChunkPos, ChunkPos> edges = statusMap.get(status);
                if (edges == null) continue;
                // Each chunk adds its four corner edges in one winding order. addNewEdge cancels
                // an edge shared with a neighbour, so only the outline of each region of equal
                // status is left.
                addNewEdge(edges, new ChunkPos(chunk.x(), chunk.z()), new ChunkPos(chunk.x() + 1, chunk.z()));
                addNewEdge(edges, new ChunkPos(chunk.x() + 1, chunk.z()), new ChunkPos(chunk.x() + 1, chunk.z() + 1));
                addNewEdge(edges, new ChunkPos(chunk.x() + 1, chunk.z() + 1), new ChunkPos(chunk.x(), chunk.z() + 1));
                addNewEdge(edges, new ChunkPos(chunk.x(), chunk.z() + 1), new ChunkPos(chunk.x(), chunk.z()));
            }
        }

        List<Polygon> full = buildPolygon(statusMap.get(FullChunkStatus.FULL));
        List<Polygon> block = buildPolygon(statusMap.get(FullChunkStatus.BLOCK_TICKING));
        List<Polygon> entity = buildPolygon(statusMap.get(FullChunkStatus.ENTITY_TICKING));
        List<Polygon> inaccessible = buildPolygon(statusMap.get(FullChunkStatus.INACCESSIBLE));
        // Constructor order is full, entity, block, inaccessible, which is not the order the lists
        // are built in above.
        return new PolygonData(full, entity, block, inaccessible);
    }

    /**
     * @param edges Edges for a specific chunk status
     * @return List of polygons to be used when drawing the area
     */
    private static List<Polygon> buildPolygon(Multimap<ChunkPos, ChunkPos> edges) {
        List<Polygon> polygonOverlays = new ArrayList<>();
        List<List<ChunkPos>> outerPolygons = new ArrayList<>();
        Multimap<ChunkPos, List<ChunkPos>> holesByOuterStart = HashMultimap.create();
        while (!edges.isEmpty()) {
            // let's get the "bottom-left" position, ensures this is the outermost position of a polygon
            ChunkPos starting = Collections.min(edges.keySet(), (e1, e2) -> e1.x() == e2.x() ? e1.z() - e2.z() : e1.x() - e2.x());

            // we have to determine here which direction we're going
            List<ChunkPos> polygon = new ArrayList<>();
            ChunkPos current = starting;
            int direction = 1;
            do {
                polygon.add(current);

                // Every key in the multimap has at least one outgoing edge, so next() cannot fail
                // while the loop is closed.
                Iterator<ChunkPos> it = edges.get(current).iterator();
                ChunkPos nextEdge = it.next();

                // if there is more than one "outgoing" edge (weirdly worded, edges join together 2 chunks, they are bi-directional) we want to order them by their angle
                while (it.hasNext() && Integer.signum(direction) == Integer.signum(nextEdge.x() - current.x() + current.z() - nextEdge.z())) {
                    nextEdge = it.next();
                }
                // Removing each edge as it is walked makes the outer while loop end once every
                // loop has been traced.
                edges.remove(current, nextEdge);
                direction = nextEdge.x() - current.x() + nextEdge.z() - current.z();
                current = nextEdge;
            } while (!current.equals(starting));
            // Outer loops leave their start along x and holes along z, because the start is the
            // minimum corner and the edges were added in one fixed winding. This assumes the
            // polygon has at least two points.
            boolean clockwise = polygon.get(0).x() != polygon.get(1).x();

            if (clockwise) {
                outerPolygons.add(polygon);
                continue;
            }
            // Counter-clockwise, we have an inner polygon, which we want to "store" on the outer polygon
            // this is achieved by going to the left of the starting chunk, and searching for the nearest outer polygon
            ChunkPos ray = polygon.getFirst();
            ChunkPos outerFound = null;
            int i = 0;
            search:
            while (i < 999 /* safeguard against an endless search */) {
                for (List<ChunkPos> outer : outerPolygons) {
                    ChunkPos outerStart = outer.getFirst();
                    if (outer.contains(ray)) {
                        outerFound = outerStart;
                        break;
                    }
                    for (List<ChunkPos> hole : holesByOuterStart.get(outerStart)) {
                        if (hole.contains(ray)) {
                            outerFound = outerStart;
                            break;
                        }
                    }
                    if (outerFound != null) {
                        break;
                    }
                }

                if (outerFound != null) break;

                ray = new ChunkPos(ray.x() - 1, ray.z());
                i++;
            }
            if (outerFound != null) {
                holesByOuterStart.put(outerFound, polygon);
            }
        }

        for (List<ChunkPos> outer : outerPolygons) {
            removeCollinear(outer);
            for (List<ChunkPos> hole : holesByOuterStart.get(outer.getFirst())) {
                removeCollinear(hole);
            }
        }

        for (List<ChunkPos> outer : outerPolygons) {
            // Corners become block coordinates at the chunk's minimum x and z, at a fixed y of 70,
            // packed with BlockPos.asLong. A chunk corner (2, 3) gives block (32, 70, 48).
            Points polygon = new Points(outer.stream().map(c -> new BlockPos(c.getMinBlockX(), 70, c.getMinBlockZ()).asLong()).toList());
            List<Points> polygonHoles = null;
            // holes stays null, not empty, when an outer loop has none.
            if (holesByOuterStart.containsKey(outer.getFirst())) {
                polygonHoles = new ArrayList<>();
                for (List<ChunkPos> hole : holesByOuterStart.get(outer.getFirst())) {
                    polygonHoles.add(new Points(hole.stream().map(c -> new BlockPos(c.getMinBlockX(), 70, c.getMinBlockZ()).asLong()).toList()));
                }
            }

            polygonOverlays.add(new Polygon(polygon, polygonHoles));
        }
        return polygonOverlays;
    }

    /**
     * Removes points whose neighbours lie on a straight line, walking the list backwards.
     *
     * @param chunks List to iterate through
     */
    private static void removeCollinear(List<ChunkPos> chunks) {
        if (chunks.size() <= 4) return;
        ChunkPos prev = chunks.getFirst();
        for (int i = chunks.size() - 1; i > 0; i--) {
            ChunkPos next = chunks.get(i - 1);
            if (prev.x() == next.x() || prev.z() == next.z())
                chunks.remove(i);
            if (i < chunks.size())
                prev = chunks.get(i);
        }
    }

    /**
     * Adding the reverse of an edge that already exists removes both. A shared border between two
     * chunks of the same status therefore disappears instead of being stored twice.
     */
    private static void addNewEdge(Multimap<ChunkPos, ChunkPos> edges, ChunkPos from, ChunkPos to) {
        if (!edges.remove(to, from)) {
            edges.put(from, to);
        }
    }

    public record PolygonData(List<Polygon> full, List<Polygon> entity, List<Polygon> block, List<Polygon> inaccessible) {
    }

    public record Polygon(Points outerArea, @Nullable List<Points> holes) {
    }

    public record Points(List<Long> points) {
    }
}
