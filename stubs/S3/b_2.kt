// Stand-in for PremiumHelper's configuration keys: each key's name is in a.
package S3

enum class b_2 {
    k, l, m, n, o, p, q, r, s, v, w, y, z, o0, p0, q0, b0, d0, X, G, J, D, E;

    val a: String get() = name

    enum class e_2 { STARS, THUMBSUP }

    enum class b_3 { SESSION }
}
