package com.ylwl.fixpatch;

/**
 * Stand-in for the hot-fix library's marker class: classes name it so that they are not
 * pre-verified; it holds nothing.
 */
public class AntilazyLoad {
}
