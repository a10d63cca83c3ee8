package com.velvino.core.config.model;

import java.util.List;

/**
 * The flip-cube feed. cube.faces "0" means the cube is switched off; cubeface holds the faces
 * in the order they are shown.
 */
public class CubeFeed {

    public Cube cube;

    public static class Cube {

        public String faces;

        public List<Cubeface> cubeface;
    }

    /**
     * One face: what it shows (type, template, url), how long it stays (staytime, seconds) and
     * the in-app link opened on a tap.
     */
    public static class Cubeface {

        public String type;

        public String staytime;

        public String url;

        public String template;

        public String applink;
    }
}
