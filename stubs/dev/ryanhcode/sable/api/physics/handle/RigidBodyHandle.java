// Stand-in for Sable's dev.ryanhcode.sable.api.physics.handle.RigidBodyHandle: a sub-level's velocity and pose.
package dev.ryanhcode.sable.api.physics.handle;

import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import org.joml.Quaterniondc;
import org.joml.Vector3d;
import org.joml.Vector3dc;

public final class RigidBodyHandle {
    private final ServerSubLevel sub;

    private RigidBodyHandle(ServerSubLevel sub) { this.sub = sub; }

    public static RigidBodyHandle of(ServerSubLevel sub) { return new RigidBodyHandle(sub); }

    public Vector3d getLinearVelocity(Vector3d dest) { return dest.set(sub.linearVelocity()); }
    public Vector3d getAngularVelocity(Vector3d dest) { return dest.set(sub.angularVelocity()); }

    public void addLinearAndAngularVelocity(Vector3dc linear, Vector3dc angular) {
        sub.linearVelocity().add(linear);
        sub.angularVelocity().add(angular);
    }

    public void teleport(Vector3dc position, Quaterniondc orientation) {
        sub.logicalPose().position().set(position);
        sub.logicalPose().orientation().set(orientation);
    }
}
