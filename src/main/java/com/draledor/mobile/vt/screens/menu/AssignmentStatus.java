package com.draledor.mobile.vt.screens.menu;

/***
 * Helps to differentiate vehicle assignment status
 * <p>
 *   ASSIGNED - the vehicle is assigned to this user
 *   UNASSIGNED - the vehicle is not assigned
 *   ASSIGNED_TO_ANOTHER - the vehicle is assigned to another user
 * </p>
 */
public enum AssignmentStatus {
    /**
     * Add new constants last if code relies on ordinal() or values() order.
     */
    ASSIGNED, UNASSIGNED, ASSIGNED_TO_ANOTHER
}
