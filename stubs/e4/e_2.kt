// Stand-in for PremiumHelper's support e-mails: a, the support address; b, the VIP one.
package e4

class e_2(val a: String, val b: String)
