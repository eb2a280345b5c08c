package com.facebook.model;

/**
 * Stand-in for the Facebook SDK 3.x model.GraphUser: a Facebook user, known by its id. Two users are equal when their
 * ids are; a user made with no id is nobody.
 */
public class GraphUser {

    private final String id;

    public GraphUser() {
        this(null);
    }

    public GraphUser(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof GraphUser))
            return false;
        String otherId = ((GraphUser) other).id;
        return id == null ? otherId == null : id.equals(otherId);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
